package com.ixbelix.pat.api

/**
 * One signed auto-renew agreement; `id` is what agreementUnsign takes.
 */
data class AgreementQuery(
    val id: Int? = null,
    val productId: String = "",
    val productName: String = ""
)
