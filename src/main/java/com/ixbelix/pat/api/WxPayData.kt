package com.ixbelix.pat.api

import com.squareup.moshi.Json

/**
 *  "package": "Sign=WXPay",
 *         "appid": "YOUR_APP_ID",
 *         "sign": "YOUR_SIGN",
 *         "partnerid": "YOUR_PARTNER_ID",
 *         "prepayid": "YOUR_PREPAY_ID",
 *         "noncestr": "1434956363",
 *         "timestamp": "1478330363"
 */
data class WxPayData(
    @Json(name = "package") val packageValue: String,
    @Json(name = "appid") val appId: String,
    val sign: String,
    @Json(name = "partnerid") val partnerId: String,
    @Json(name = "prepayid") val prepayId: String,
    @Json(name = "noncestr") val nonceStr: String,
    @Json(name = "timestamp") val timeStamp: String
)
