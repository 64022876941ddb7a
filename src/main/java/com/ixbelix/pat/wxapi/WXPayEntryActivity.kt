/*
 * The screen the WeChat SDK starts with a pay response. It decodes the intent through IWXAPI and
 * passes on only whether the payment succeeded, then closes.
 */
package com.ixbelix.pat.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.ixbelix.pat.ui.helper.WxPayResult
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat opens this screen with the pay result; it hands the result to vipPay and closes.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent pointing at the latest result for any code that reads it
        // later.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        // handleIntent returns false for an intent the SDK does not recognise, and the screen then
        // closes without posting anything.
        if (!WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // Any code other than ERR_OK, including a cancel, is posted as false.
        WxPayResult.post(resp.errCode == BaseResp.ErrCode.ERR_OK)
        finish()
    }
}
