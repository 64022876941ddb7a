/*
 * Holds a lat/lon coordinate pair, both defaulting to 0.0 when omitted.
 */
package com.ixbelix.pat.api

data class ArticleLocationBean(
    val lat: Double = 0.0,
    val lon: Double = 0.0
)
