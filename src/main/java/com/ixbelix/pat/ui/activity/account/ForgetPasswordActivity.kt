/*
 * Password-reset screen that collects a phone number, a new password, an SMS code and, when the
 * app config enables it, a graphical captcha. Field lengths are checked by intercept through
 * VariableViewUtils, which reports the result to the reset button. Typing an 11-character phone
 * number loads a captcha image for that number. The SMS code request and the reset request both go
 * through launchUI with an ApiObserver.
 */
package com.ixbelix.pat.ui.activity.account

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.bumptech.glide.Glide
import com.ixbelix.pat.api.AppConfig
import com.ixbelix.pat.api.getLoginApi
import com.ixbelix.pat.api.core.launchUI
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.databinding.ActivityForgetPasswordBinding
import com.ixbelix.pat.ui.api.ApiObserver
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.ext.getValue
import com.ixbelix.pat.ui.ext.toastMessageLong
import com.ixbelix.pat.ui.helper.AppConfigHelper
import com.ixbelix.pat.ui.utils.VariableViewUtils
import com.ixbelix.pat.ui.utils.variableView

/**
 * 忘记密码页面
 */
class ForgetPasswordActivity : BaseActivity<ActivityForgetPasswordBinding>() {

    private lateinit var mVariableViewUtils: VariableViewUtils

    /**
     * Stays null until the loadAppConfig callback supplies a config; the get-code branch of
     * onClick dereferences it with !!.
     */
    private var mAppConfig: AppConfig? = null

    override fun initView() {
        bindViewClick(vb.buttonLogin, vb.tbGetVcode)
        // Each text view added here is validated by intercept, and the combined result goes to
        // buttonLogin.
        mVariableViewUtils = variableView {
            addTextView(vb.etPhone)
            addTextView(vb.etPassword)
            addTextView(vb.etVcode)
            addOnValidationInterceptListener { intercept(it) }
            addOnValidationResultListener(vb.buttonLogin)
        }
        bindViewClick(vb.buttonLogin, vb.tbGetVcode, vb.ivGraphicalCaptcha, vb.ivRefresh)
        vb.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                phoneChanged(s)
            }
        })
        initAppConfig()
    }

    /**
     * A null config shows a toast and closes the screen. The captcha field joins validation only
     * when openGraphicalCaptcha is 1. viewMask is removed only after a config arrives.
     */
    private fun initAppConfig() {
        AppConfigHelper.loadAppConfig(this) {
            if (it == null) {
                toastMessageLong("配置加载失败")
                finish()
                return@loadAppConfig
            }
            mAppConfig = it
            if (it.openGraphicalCaptcha == 1) {
                vb.llGraphicalCaptcha.visibility = View.VISIBLE
                mVariableViewUtils.addTextView(vb.etGraphicalCaptcha)
            }
            vb.rootView.removeView(vb.viewMask)
        }
    }

    /**
     * Returns the length rule for a known field, or null for any other view. For example, an
     * 8-character password passes and a 21-character one fails.
     */
    private fun intercept(v: View): Boolean? {
        return when (v) {
            vb.etPhone -> vb.etPhone.length() == 11
            vb.etPassword -> vb.etPassword.length() in 8..20
            vb.etGraphicalCaptcha -> vb.etGraphicalCaptcha.length() == 4
            vb.etVcode -> vb.etVcode.length() == 6
            else -> null
        }
    }

    /**
     * Every edit that leaves exactly 11 characters clicks ivRefresh, so a fresh captcha is fetched
     * for the new number.
     */
    private fun phoneChanged(text: Editable?) {
        if (intercept(vb.etPhone) == true) {
            vb.ivRefresh.performClick()
        }
    }

    override fun onClick(v: View?) {
        if (v == vb.buttonLogin) {
            // On success the screen returns RESULT_OK to its caller and finishes.
            launchUI({
                getLoginApi().resetPwd(vb.etPhone.getValue(), vb.etPassword.getValue(), vb.etVcode.getValue()).toData()
            }, ApiObserver(this, onSuccess = {
                setResult(RESULT_OK)
                finish()
            }))
        } else if (v == vb.tbGetVcode) {
            // With the captcha enabled, 4 characters are required before an SMS code can be
            // requested. With it disabled, the field's current value is still sent.
            if (mAppConfig!!.openGraphicalCaptcha == 1) {
                if (vb.etGraphicalCaptcha.length() != 4) {
                    toastMessageLong("请先输入图形验证码")
                    return
                }
            }
            // A successful request starts the countdown on tbGetVcode.
            launchUI({
                getLoginApi().numberCaptcha(vb.etPhone.getValue(), vb.etGraphicalCaptcha.getValue()).toData()
            }, ApiObserver(this, onSuccess = {
                vb.tbGetVcode.start()
            }))
        } else if (v == vb.ivGraphicalCaptcha || v == vb.ivRefresh) {
            // The image is fetched only for an 11-character phone number. Its raw bytes are handed
            // to Glide without a loading indicator.
            if (intercept(vb.etPhone) == true) {
                launchUI({
                    val body = getLoginApi().graphicalCaptcha(vb.etPhone.getValue()).bytes()
                    Glide.with(this@ForgetPasswordActivity).load(body).into(vb.ivGraphicalCaptcha)
                }, ApiObserver(this, showLoading = false))
            }
        }
    }


}
