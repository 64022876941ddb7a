// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), a billing service not reached from
// here: payV2 answers "not paid" unless a test has set the next answer.
package com.alipay.sdk.app

import android.app.Activity
import androidx.annotation.VisibleForTesting

/**
 * The activity is dropped here, whereas Alipay's PayTask uses it to open the payment page.
 */
class PayTask(@Suppress("UNUSED_PARAMETER") activity: Activity) {
    /**
     * Blocking in the real SDK (call off the main thread). Answers [nextResult] once when a test
     * set it; otherwise a cancelled payment ("6001"), or "4000" for an empty order. showLoading is
     * accepted; no payment UI is shown.
     */
    fun payV2(orderInfo: String?, showLoading: Boolean): Map<String, String> {
        nextResult?.let {
            nextResult = null
            return it
        }
        if (orderInfo.isNullOrBlank()) return mapOf("resultStatus" to "4000", "memo" to "订单参数错误", "result" to "")
        return mapOf("resultStatus" to "6001", "memo" to "用户中途取消", "result" to "")
    }

    companion object {
        /** Test-only: the answer of the next payV2 call (e.g. resultStatus "9000"), then cleared. */
        @VisibleForTesting
        @Volatile
        @JvmStatic
        var nextResult: Map<String, String>? = null
    }
}
