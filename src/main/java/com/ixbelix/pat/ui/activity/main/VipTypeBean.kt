/*
 * Holds one VIP purchase option with its prices, payment mode and optional tip. The check field is
 * mutable so OnCheckBean callers can toggle the selection in place.
 */
package com.ixbelix.pat.ui.activity.main

import com.ixbelix.pat.ui.listener.OnCheckBean

data class VipTypeBean(
    val timeLong: String,
    val productId: String,// 商品id
    val originalMoney: Double,// 原价，大于0才显示
    val money: Double,// 售价

    val payModel: String,// 支付方式

    val tips: String = "",
    val tipsColorResId: Int = 0,

    val payTips: String = "",

    var check: Boolean = false
) : OnCheckBean {

    override fun changeCheck(check: Boolean) {
        this.check = check
    }

    override fun check(): Boolean {
        return check
    }

    /**
     * The duration label serves as the display name.
     */
    override fun showName(): String {
        return timeLong
    }
}
