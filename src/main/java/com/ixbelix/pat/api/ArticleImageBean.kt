/*
 * Holds one image entry; every field defaults to zero or an empty string.
 */
package com.ixbelix.pat.api

data class ArticleImageBean(
    val id: Int = 0,
    val infoId: Int = 0,
    val infoType: Int = 0,
    val infoUrl: String = "",
    val largeUrl: String = "",
    val sort: Int = 0
)
