/*
 * Plain data holder for one category; every field has a default value.
 */
package com.ixbelix.pat.api

data class CategoryBean(
    val categoryName: String = "",
    val id: Int = 0,
    val imgUrl: String = "",
    val sort: Int = 0,
    val state: Int = 0
)
