/*
 * Runs the login screen. Phone login runs in PhoneLoginActivity and WeChat login runs through
 * UMShareAPI authorization followed by a server exchange; both end in loginSuccess. loginSuccess
 * either opens MainActivity or returns RESULT_OK to the caller, then sends the local
 * ACTION_USER_LOGIN broadcast. The IS_GO_MAIN extra picks between those two endings and, in
 * initData, also triggers ActivityManger.finishAllActivity with LoginActivity's class. The
 * agreement checkbox is stored under "service_clause" in SPUtils: it is read back when the view is
 * built and written when WeChat login goes ahead.
 */
package com.ixbelix.pat.ui.activity.account

import android.app.Activity
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ixbelix.pat.R
import com.ixbelix.pat.api.core.FirmException
import com.ixbelix.pat.api.core.launchUI
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.api.getLoginApi
import com.ixbelix.pat.common.IS_GO_MAIN
import com.ixbelix.pat.databinding.ActivityLoginBinding
import com.ixbelix.pat.ui.activity.commom.openUrl
import com.ixbelix.pat.ui.activity.main.MainActivity
import com.ixbelix.pat.ui.api.ApiObserver
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.cache.UserCache
import com.ixbelix.pat.ui.ext.textSpan
import com.ixbelix.pat.ui.ext.toColor
import com.ixbelix.pat.ui.ext.toastMessageLong
import com.ixbelix.pat.ui.helper.localSendBroadcast
import com.ixbelix.pat.ui.utils.ActivityManger
import com.ixbelix.pat.ui.utils.Logger
import com.ixbelix.pat.ui.utils.SPUtils
import com.ixbelix.pat.ui.utils.Utils
import com.ixbelix.pat.ui.widget.ContactTextView
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class LoginActivity : BaseActivity<ActivityLoginBinding>() {

    override fun initView() {
        // The three views are spread into bindViewClick, so their taps reach onClick below, where
        // each is matched by identity.
        val views = arrayOf<View>(vb.tvForgetPassword, vb.ivWxLogin, vb.ivPhoneLogin)
        bindViewClick(*views)
        initServiceClause()
    }

    override fun initData() {
        // Only the presence of IS_GO_MAIN is tested, here and in loginSuccess. Its value is never
        // read.
        intent?.extras?.let {
            if (it.containsKey(IS_GO_MAIN)) {
                ActivityManger.finishAllActivity(LoginActivity::class.java)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            // The callback calls loginSuccess, so a finished phone login also ends this screen,
            // either by going to main or by returning a result.
            vb.ivPhoneLogin -> launchStartActivityForResult(
                PhoneLoginActivity::class.java,
                callBack = {
                    loginSuccess()
                }
            )
            vb.ivWxLogin -> {
                Utils.hideSoftInput(this)
                // Only WeChat login checks the agreement box. The phone and forgot-password paths
                // do not.
                if (!vb.cbServiceClause.isChecked) {
                    toastMessageLong("请先同意隐私政策和用户协议")
                    return
                }
                // The stored value can only be true here, because the unchecked case returned
                // above. initServiceClause reads it back as the box's starting state.
                SPUtils.put("service_clause", vb.cbServiceClause.isChecked)
                launchUI({
                    // Wait for the WeChat authorization result
                    val param: Map<String, String> = suspendCancellableCoroutine {
                        UMShareAPI.get(mThis).getPlatformInfo(
                            mThis,
                            SHARE_MEDIA.WEIXIN,
                            object : UMAuthListener {
                                override fun onComplete(
                                    platform: SHARE_MEDIA?,
                                    action: Int,
                                    data: Map<String, String>
                                ) {
                                    it.resume(data)
                                }

                                override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                                    it.resumeWithException(FirmException("取消微信登录"))
                                }

                                override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                                    it.resumeWithException(FirmException("微信登录失败"))
                                }

                                // onStart does not resume the coroutine, so the wait lasts until
                                // one of the other three callbacks fires.
                                override fun onStart(platform: SHARE_MEDIA?) {
                                }
                            })
                    }
                    Logger.e("param==>$param")
                    // orEmpty turns any missing key into an empty string. The request is therefore
                    // still sent, for example with unionId as "" when the map has no "unionid".
                    val resultBean = getLoginApi().wxOauth(
                        headUrl = param["iconurl"].orEmpty(),
                        nickName = param["name"].orEmpty(),
                        openId = param["openid"].orEmpty(),
                        unionId = param["unionid"].orEmpty()
                    )

                    // The bean's trackId is stored as the token and the whole bean as the user
                    // info. If toData gives null, both saves are skipped.
                    resultBean.toData()?.let {
                        UserCache.saveToken(it.trackId)
                        UserCache.saveUserInfoBean(it)
                    }
                }, ApiObserver(
                    this,
                    onSuccess = {
                        loginSuccess()
                    }
                ))
            }

            vb.tvForgetPassword -> startActivity(
                Intent(
                    this,
                    ForgetPasswordActivity::class.java
                )
            )
        }
    }

    private fun loginSuccess() {
        // If the intent or its extras is null, the comparison with true is false, so the caller
        // gets RESULT_OK.
        if (intent?.extras?.containsKey(IS_GO_MAIN) == true)
            goMain()
        else {
            setResult(Activity.RESULT_OK)
            finish()
        }
        // The broadcast goes out after either branch, so listeners hear of the login both when
        // main opens and when a result is returned.
        localSendBroadcast("ACTION_USER_LOGIN")
    }

    private fun initServiceClause() {
        // ClickableSpan taps only reach their onClick when the TextView has a movement method set.
        vb.tvServiceClause.movementMethod =
            ContactTextView.LocalLinkMovementMethod.getInstance()
        vb.tvServiceClause.textSpan("阅读并同意《隐私政策》《用户协议》") {
            // Both titles get the same pair of spans: the main color, and a click that passes that
            // title's page to openUrl.
            setSpanText("《隐私政策》")
            addForegroundColorSpan(toColor(R.color.main_color))
            addClickableSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    openUrl(this@LoginActivity, "http://h5.site.example/protocol/photos/privacy_zh.html")
                }

                override fun updateDrawState(ds: TextPaint) {
                    // The default link drawing is kept and then the underline is turned off. The
                    // color comes from the foreground span added before.
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            })
            setSpanText("《用户协议》")
            addForegroundColorSpan(toColor(R.color.main_color))
            addClickableSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    openUrl(this@LoginActivity, "http://h5.site.example/protocol/photos/agreement.html")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            })
        }
        // The default of false leaves the box unchecked until a WeChat login has stored true.
        vb.cbServiceClause.isChecked = SPUtils.getBoolean("service_clause", false)
    }

    private fun goMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
        // Called right after startActivity and finish, so the fade applies to this switch to
        // MainActivity.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
