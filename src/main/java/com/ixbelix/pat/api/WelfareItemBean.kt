/*
 * Describes one item with image, size, text and link; sort and state default to 1, all else to
 * zero or empty.
 */
package com.ixbelix.pat.api

data class WelfareItemBean(
    val id: Int = 0,
    var type: Int = 0,
    var imgHeight: Int = 0,
    var imgWidth: Int = 0,
    val categoryId: Int = 0,
    val imgUrl: String = "",
    val infoDesc: String = "",
    val infoTitle: String = "",
    val infoUrl: String = "",
    val sort: Int = 1,
    val state: Int = 1
)
