/*
 * Runs a phone-and-password login screen. initView registers the fields with a validation helper
 * that feeds the login button, and puts a mask over the form until the app config loads. If the
 * config fails to load, the screen closes. Each phone edit that reaches 11 characters asks the
 * server whether the number exists, and the answer adds or removes the SMS code and graphical
 * captcha fields. Login requires the terms checkbox, stores the returned token and user info, then
 * either opens MainActivity or returns RESULT_OK depending on the IS_GO_MAIN extra, and broadcasts
 * a login action.
 */
package com.ixbelix.pat.ui.activity.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import com.bumptech.glide.Glide
import com.ixbelix.pat.R
import com.ixbelix.pat.api.AppConfig
import com.ixbelix.pat.api.LoginApiService
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.api.core.launchUI
import com.ixbelix.pat.api.getLoginApi
import com.ixbelix.pat.common.IS_GO_MAIN
import com.ixbelix.pat.databinding.ActivityPhoneLoginBinding
import com.ixbelix.pat.ui.activity.account.ForgetPasswordActivity
import com.ixbelix.pat.ui.activity.commom.openUrl
import com.ixbelix.pat.ui.activity.main.MainActivity
import com.ixbelix.pat.ui.api.ApiObserver
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.cache.UserCache
import com.ixbelix.pat.ui.ext.value
import com.ixbelix.pat.ui.ext.textSpan
import com.ixbelix.pat.ui.ext.toColor
import com.ixbelix.pat.ui.ext.toastMessageLong
import com.ixbelix.pat.ui.helper.AppConfigHelper
import com.ixbelix.pat.ui.helper.localSendBroadcast
import com.ixbelix.pat.ui.utils.ActivityManger
import com.ixbelix.pat.ui.utils.SPUtils
import com.ixbelix.pat.ui.utils.Utils
import com.ixbelix.pat.ui.utils.VariableViewUtils
import com.ixbelix.pat.ui.utils.variableView
import com.ixbelix.pat.ui.widget.ContactTextView

/**
 *登录界面
 */
class LoginActivity : BaseActivity<ActivityPhoneLoginBinding>() {
    /**
     * Filled only by the initAppConfig callback and null until then. The captcha branches read it
     * with !!.
     */
    private var mAppConfig: AppConfig? = null

    /**
     * Built in initView. checkUserExist later adds and removes the SMS and captcha fields on it,
     * so it must exist before the first phone edit triggers that lookup.
     */
    private lateinit var mVariableViewUtils: VariableViewUtils

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // The shared layout hides these for PhoneLoginActivity; this screen shows both.
        vb.viewMask.visibility = View.VISIBLE
        vb.tvForgetPassword.visibility = View.VISIBLE
        mVariableViewUtils = variableView(this) {
            addTextView(vb.etPhone)
            addTextView(vb.etPassword)

            // Each registered field is judged by intercept, and the login button is registered for
            // the combined result.
            addOnValidationInterceptListener(this@LoginActivity::intercept)
            addOnValidationResultListener(vb.buttonLogin)
        }

        bindViewClick(
            vb.tvForgetPassword,
            vb.buttonLogin,
            vb.viewClause,
            vb.tbGetVcode,
            vb.ivGraphicalCaptcha,
            vb.ivRefresh
        )

        // Only afterTextChanged does work; TextWatcher requires the other two callbacks.
        vb.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                phoneChanged(s)
            }
        })

        initServiceClause()
        initAppConfig()
    }

    override fun initData() {
        // The same IS_GO_MAIN extra later decides, after a successful login, between opening
        // MainActivity and returning a result.
        if (intent?.extras?.containsKey(IS_GO_MAIN) == true) {
            ActivityManger.finishAllActivity(LoginActivity::class.java)
        }
    }

    /**
     * 拦截验证
     */
    private fun intercept(v: View): Boolean? {
        // The phone must be exactly 11 characters, the password 8 to 20 inclusive, the graphical
        // captcha 4 and the SMS code 6. For example, a 7-character password gives false and a
        // 20-character one gives true. Any other view yields null.
        return when (v) {
            vb.etPhone -> vb.etPhone.length() == 11
            vb.etPassword -> vb.etPassword.length() in 8..20
            vb.etGraphicalCaptcha -> vb.etGraphicalCaptcha.length() == 4
            vb.etVcode -> vb.etVcode.length() == 6
            else -> null
        }
    }

    private fun phoneChanged(text: Editable?) {
        // The lookup runs only at exactly 11 characters. Typing the 11th digit triggers it, but
        // deleting one does not, so the extra fields keep their last state.
        if (intercept(vb.etPhone) == true) {
            checkUserExist()
        }
    }

    private fun initAppConfig() {
        // A null config shows a long toast and closes the screen. Otherwise the config is stored
        // and the mask is removed from rootView, which opens the form to input.
        AppConfigHelper.loadAppConfig(this) {
            if (it == null) {
                toastMessageLong("配置加载失败")
                finish()
            } else {
                mAppConfig = it
                vb.rootView.removeView(vb.viewMask)
            }
        }
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun onClick(v: View?) {
        if (v == vb.buttonLogin) {
            Utils.hideSoftInput(this)
            if (!vb.cbServiceClause.isChecked) {
                toastMessageLong("请先同意隐私政策和用户协议")
                return
            }

            // The agreed state is saved under "service_clause" so initServiceClause can restore it
            // on the next visit.
            SPUtils.put("service_clause", vb.cbServiceClause.isChecked)

            launchUI({
                val data = getLoginApi(this).run {
                    // The SMS code is sent even when its row is hidden. checkUserExist empties it
                    // when hiding, so an empty string goes out in that case.
                    login(vb.etPhone.value, vb.etPassword.value, vb.etVcode.value).toData()
                }

                data?.let {
                    UserCache.saveToken(it.trackId)
                    UserCache.saveUserInfoBean(data)
                }
            }, ApiObserver(this, onSuccess = {
                if (intent?.extras?.containsKey(IS_GO_MAIN) == true) {
                    goMain()
                } else {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                localSendBroadcast("ACTION_USER_LOGIN")
            }))

        } else if (v == vb.tbGetVcode) {
            // When the config enables the graphical captcha, a 4-character captcha is required
            // before an SMS code is requested. The countdown on tbGetVcode starts only after the
            // request succeeds.
            if (mAppConfig!!.openGraphicalCaptcha == 1 && vb.etGraphicalCaptcha.length() != 4) {
                toastMessageLong("请先输入图形验证码")
                return
            }

            launchUI({
                getLoginApi(this).run {
                    numberCaptcha(vb.etPhone.value, vb.etGraphicalCaptcha.value).toData()
                }
            }, ApiObserver(this, onSuccess = {
                vb.tbGetVcode.start()
            }))

        } else if (v == vb.ivGraphicalCaptcha || v == vb.ivRefresh) {
            // Tapping either the captcha image or the refresh icon fetches a new image without the
            // loading indicator.
            launchUI({
                loadGraphicalCaptcha(getLoginApi(this))
            }, ApiObserver(this, showLoading = false))

        } else if (v == vb.tvForgetPassword) {
            startActivity(Intent(this, ForgetPasswordActivity::class.java))
        } else if (v == vb.viewClause) {
            // viewClause is visible only while the checkbox is unchecked, so this branch prompts
            // agreement instead of proceeding.
            toastMessageLong("请先同意协议")
        }

    }

    @SuppressLint("SetTextI18n")
    private fun checkUserExist() {
        launchUI({
            val data = getLoginApi(this).run {
                checkUserExist(vb.etPhone.value).toData() ?: 0
            }

            // The lookup result decides the form. Zero, or a null response coerced to zero, adds
            // the SMS code field (and the graphical captcha field when the config enables it) to
            // validation and shows them. Any other value removes and clears them.
            if (data == 0) {
                if (mAppConfig!!.openGraphicalCaptcha == 1) mVariableViewUtils.addTextViews(vb.etGraphicalCaptcha)
                mVariableViewUtils.addTextViews(vb.etVcode)
                vb.llVcode.visibility = View.VISIBLE
                vb.llGraphicalCaptcha.visibility =
                    if (mAppConfig!!.openGraphicalCaptcha != 1) View.GONE else View.VISIBLE

                // The image is fetched only when the row is shown, which is only when
                // openGraphicalCaptcha is 1.
                if (vb.llGraphicalCaptcha.visibility != View.GONE) {
                    loadGraphicalCaptcha(getLoginApi(this))
                }
            } else {
                // Removing both fields from validation lets the button depend on phone and
                // password alone. Clearing their text means stale codes are not sent.
                mVariableViewUtils.removeTextView(vb.etGraphicalCaptcha, vb.etVcode)
                vb.llVcode.visibility = View.GONE
                vb.llGraphicalCaptcha.visibility = View.GONE

                vb.etGraphicalCaptcha.setText("")
                vb.etVcode.setText("")
            }

        }, ApiObserver(this, showLoading = false))
    }

    /**
     * Requests a captcha for the current phone number, reads the whole response as bytes and
     * passes them to Glide to draw into ivGraphicalCaptcha. It is suspending, so it runs inside
     * the launchUI blocks that call it.
     */
    private suspend fun loadGraphicalCaptcha(loginApi: LoginApiService) {
        val data = loginApi.graphicalCaptcha(vb.etPhone.value)
        Glide.with(this)
            .load(data.bytes())
            .into(vb.ivGraphicalCaptcha)
    }

    /**
     * 服务协议
     */
    @SuppressLint("SetTextI18n")
    private fun initServiceClause() {
        // Clickable spans in a TextView receive taps only with a link movement method set.
        vb.tvServiceClause.movementMethod = ContactTextView.LocalLinkMovementMethod.getInstance()

        // Each setSpanText selects the substring that the following color and click spans apply
        // to. Both links open their page through openUrl.
        vb.tvServiceClause.textSpan("阅读并同意《隐私政策》《用户协议》") {
            setSpanText("《隐私政策》")
            addForegroundColorSpan(R.color.main_color.toColor())
            addClickableSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    this@LoginActivity.openUrl("http://h5.company.example/protocol/photos/privacy_zh.html")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Keeps the default span styling from super but drops the underline.
                    ds.isUnderlineText = false
                }
            })

            setSpanText("《用户协议》")
            addForegroundColorSpan(R.color.main_color.toColor())
            addClickableSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    this@LoginActivity.openUrl("http://h5.company.example/protocol/photos/agreement.html")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            })
        }

        // Restores the saved agreement, defaulting to false. It is set before the listener is
        // attached, so the listener does not fire here, and the final line sets viewClause's
        // initial visibility by hand.
        vb.cbServiceClause.isChecked = SPUtils.getBoolean("service_clause", false)
        vb.cbServiceClause.setOnCheckedChangeListener { _, isChecked ->
            vb.viewClause.visibility = if (isChecked) View.GONE else View.VISIBLE
        }

        vb.viewClause.visibility = if (vb.cbServiceClause.isChecked) View.GONE else View.VISIBLE
    }

    private fun goMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
        // Called right after startActivity and finish so the fade applies to this switch.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
