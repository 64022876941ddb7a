/*
 * Plain holder for share text fields, all defaulting to empty strings.
 */
package com.ixbelix.pat.api

data class ShareInfo(
    val title: String = "",
    val url: String = "",
    val content: String = ""
)
