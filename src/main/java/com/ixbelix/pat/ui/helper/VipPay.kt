/*
 * Runs a WeChat payment as one suspend call: it fetches prepay data from the server, builds a
 * PayReq and suspends until the result arrives through WxPayResult. WxPayResult holds at most one
 * waiting continuation, and a later await replaces an earlier one.
 */
package com.ixbelix.pat.ui.helper

import android.app.Activity
import com.ixbelix.pat.api.LoginApiService
import com.ixbelix.pat.api.core.FirmException
import com.ixbelix.pat.api.core.toData
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Hand-off of the WeChat pay result: WXPayEntryActivity calls
 * post(resp.errCode == BaseResp.ErrCode.ERR_OK).
 */
object WxPayResult {
    private var pending: CancellableContinuation<Boolean>? = null

    fun post(success: Boolean) {
        val continuation = pending ?: return
        // The continuation is cleared before resuming, so a repeated post, or a post with no
        // payment waiting, is ignored.
        pending = null
        if (continuation.isActive) continuation.resume(success)
    }

    internal fun await(continuation: CancellableContinuation<Boolean>) {
        pending = continuation
        // The identity check stops a cancelled earlier wait from clearing a newer continuation.
        continuation.invokeOnCancellation { if (pending === continuation) pending = null }
    }
}

/**
 * WeChat pay of productId: suspends until WXPayEntryActivity reports the result. Returns true when
 * paid; throws, like an unpaid Alipay result, when WeChat can't take the request or it is unpaid.
 */
suspend fun vipPay(activity: Activity, api: LoginApiService, productId: String): Boolean {
    val data = api.getPrepayId(productId = productId).toData() ?: throw FirmException("获取订单失败")
    val req = PayReq().apply {
        appId = data.appId
        partnerId = data.partnerId
        prepayId = data.prepayId
        packageValue = data.packageValue
        nonceStr = data.nonceStr
        timeStamp = data.timeStamp
        sign = data.sign
    }
    val wxApi = WXAPIFactory.createWXAPI(activity, data.appId)
    wxApi.registerApp(data.appId)
    val paid = suspendCancellableCoroutine<Boolean> { continuation ->
        WxPayResult.await(continuation)
        // A false return means WeChat did not take the request, so the wait ends at once with
        // false instead of staying suspended.
        if (!wxApi.sendReq(req)) {
            WxPayResult.post(false)
        }
    }
    return paid || throw FirmException("支付失败")
}
