package com.ixbelix.pat.ui.adapter

/**
 * Line limit paired with the expand and collapse labels below.
 */
private const val MAX_LINE_COUNT = 6
private const val ALL_TEXT = "全文"
private const val AWAY_TEXT = "收起"
