package com.ixbelix.pat.api

/**
 * Every field has a default, so absent values fall back; sort and state default to 1.
 */
data class WelfareTypeBean(
    val categoryDesc: String = "",	//	string	描述
    val categoryTitle: String = "",//	string	标题
    val id: Int = 0,//	number	ID
    val type: Int = 0,//	number	类型
    val imgHeight: Int = 0,//	图片的基础高度
    val imgWidth: Int = 0,//	图片的基础宽度
    val items: List<WelfareItemBean> = ArrayList(),//	object	 列表数据
    val sort: Int = 1,//	number	排序
    val state: Int = 1 //	number	状态
)
