/*
 * Holds one article record, nesting ArticleImageBean entries and an ArticleLocationBean alongside
 * its separate latitude and longitude fields.
 */
package com.ixbelix.pat.api

/**
 * Only latitude and longitude lack defaults, so callers must pass them; state defaults to -1,
 * other numbers to 0, and images to a fresh empty mutable list.
 */
data class ArticleBean(
    val adCode: String = "",
    val categoryId: Int = 0,
    val city: String = "",
    val cityCode: String = "",
    val content: String = "",
    val createTime: Long = 0,
    val diffTime: String = "",
    val distance: String = "",
    val district: String = "",
    val headUrl: String = "",
    val id: Int = 0,
    val images: MutableList<ArticleImageBean> = mutableListOf(),
    val latitude: Double,
    val location: ArticleLocationBean = ArticleLocationBean(),
    val longitude: Double,
    val phoneNum: String = "",
    val province: String = "",
    val publishAddress: String = "",
    val readNum: Int = 0,
    val state: Int = -1,
    val street: String = "",
    val streetNumber: String = "",
    val title: String = "",
    val town: String = "",
    val townCode: String = "",
    val uid: Int = 0,
    val updateTime: Long = 0
)
