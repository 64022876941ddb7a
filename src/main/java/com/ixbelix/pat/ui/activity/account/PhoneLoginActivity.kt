/*
 * Drives a phone-number login screen: field validation, an SMS code step that appears only for
 * some numbers, an optional image captcha, and a required consent checkbox. initView registers the
 * phone and password fields with a VariableViewUtils validator, wires the click handlers, loads
 * the app config and builds the consent text. Each phone edit that reaches 11 characters calls
 * checkUserExist, which adds or removes the captcha and code fields in both the layout and the
 * validator. A successful login caches the returned token and user info, then finishes with
 * RESULT_OK.
 */
package com.ixbelix.pat.ui.activity.account

import android.app.Activity
import android.text.Editable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.widget.addTextChangedListener
import com.bumptech.glide.Glide
import com.ixbelix.pat.R
import com.ixbelix.pat.api.AppConfig
import com.ixbelix.pat.api.LoginApiService
import com.ixbelix.pat.api.core.launchUI
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.api.getLoginApi
import com.ixbelix.pat.common.IS_GO_MAIN
import com.ixbelix.pat.databinding.ActivityPhoneLoginBinding
import com.ixbelix.pat.ui.activity.commom.openUrl
import com.ixbelix.pat.ui.api.ApiObserver
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.cache.UserCache
import com.ixbelix.pat.ui.ext.getValue
import com.ixbelix.pat.ui.ext.textSpan
import com.ixbelix.pat.ui.ext.toColor
import com.ixbelix.pat.ui.ext.toastMessageLong
import com.ixbelix.pat.ui.helper.AppConfigHelper
import com.ixbelix.pat.ui.utils.ActivityManger
import com.ixbelix.pat.ui.utils.SPUtils
import com.ixbelix.pat.ui.utils.Utils
import com.ixbelix.pat.ui.utils.VariableViewUtils
import com.ixbelix.pat.ui.utils.variableView
import com.ixbelix.pat.ui.widget.ContactTextView

class PhoneLoginActivity : BaseActivity<ActivityPhoneLoginBinding>() {
    /**
     * Holds the set of fields checked before login; checkUserExist adds and removes the captcha
     * and code fields at runtime.
     */
    private lateinit var mVariableViewUtils: VariableViewUtils
    /**
     * Stays null until the AppConfigHelper callback delivers a config; the captcha branches read
     * it with a non-null assertion.
     */
    private var mAppConfig: AppConfig? = null
    override fun initView() {
        // Only the phone and password fields are registered here; intercept supplies the pass or
        // fail rule for each field, and the result is reported to buttonLogin.
        mVariableViewUtils = variableView {
            addTextView(vb.etPhone)
            addTextView(vb.etPassword)
            addOnValidationInterceptListener(::intercept)
            addOnValidationResultListener(vb.buttonLogin)
        }
        bindViewClick(vb.buttonLogin, vb.tbGetVcode, vb.ivGraphicalCaptcha, vb.ivRefresh)
        vb.etPhone
            .addTextChangedListener(
                onTextChanged = { _, _, _, _ -> },
                beforeTextChanged = { _, _, _, _ -> },
                afterTextChanged = { phoneChanged(it) }
            )
        initAppConfig()
        initServiceClause()
    }

    override fun initData() {
        val extras = intent?.extras
        if (extras != null && extras.containsKey(IS_GO_MAIN)) {
            ActivityManger.finishAllActivity(PhoneLoginActivity::class.java)
        }
    }

    /**
     * Returns a length check for each known field and null for any other view; for example, a
     * 10-digit phone gives false and a 12-character password gives true.
     */
    fun intercept(v: View): Boolean? {
        return when (v) {
            vb.etPhone -> vb.etPhone.length() == 11
            vb.etPassword -> vb.etPassword.length() in 8..20
            vb.etGraphicalCaptcha -> vb.etGraphicalCaptcha.length() == 4
            vb.etVcode -> vb.etVcode.length() == 6
            else -> null
        }
    }

    private fun phoneChanged(text: Editable?) {
        // The lookup fires whenever the text is exactly 11 characters long, so editing back to 11
        // characters sends a new request.
        if (intercept(vb.etPhone) == true) {
            checkUserExist()
        }
    }

    private fun initAppConfig() {
        AppConfigHelper.loadAppConfig(this) {
            // Without a config the captcha rules cannot be applied, so the screen shows a long
            // toast and closes.
            if (it == null) {
                toastMessageLong("配置加载失败")
                finish()
            } else {
                mAppConfig = it
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            vb.buttonLogin -> {
                Utils.hideSoftInput(this)
                // The consent checkbox is checked before any request is sent; when it is
                // unchecked, the method returns after the toast.
                if (!vb.cbServiceClause.isChecked) {
                    toastMessageLong("请先同意隐私政策和用户协议")
                    return
                }
                launchUI(
                    {
                        // Saves the consent state so that initServiceClause can restore the
                        // checkbox next time.
                        SPUtils.put("service_clause", vb.cbServiceClause.isChecked)
                        getLoginApi().login(
                            vb.etPhone.getValue(),
                            vb.etPassword.getValue(),
                            vb.etVcode.getValue()
                        ).toData()?.apply {
                            // When toData yields null, the apply block is skipped and nothing is
                            // cached; otherwise trackId is stored as the token.
                            UserCache.saveToken(trackId)
                            UserCache.saveUserInfoBean(this)
                        }
                        Unit
                    },
                    ApiObserver(this) {
                        // The caller receives RESULT_OK only from this success callback, after the
                        // user data has been cached.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                )
            }

            vb.tbGetVcode -> {
                // When the config enables image captchas, an SMS code is requested only after
                // exactly 4 captcha characters have been entered.
                if (mAppConfig!!.openGraphicalCaptcha == 1 && vb.etGraphicalCaptcha.length() != 4) {
                    toastMessageLong("请先输入图形验证码")
                } else {
                    launchUI(
                        {
                            getLoginApi().numberCaptcha(
                                vb.etPhone.getValue(),
                                vb.etGraphicalCaptcha.getValue()
                            ).toData()
                        },
                        ApiObserver(this) {
                            // start is called on the code button only after the request succeeds.
                            vb.tbGetVcode.start()
                        }
                    )
                }
            }

            // Tapping either the captcha image or the refresh icon loads a new image, without a
            // loading indicator.
            vb.ivGraphicalCaptcha, vb.ivRefresh -> {
                launchUI(
                    { loadGraphicalCaptcha(getLoginApi()) },
                    ApiObserver(this, showLoading = false)
                )
            }
        }
    }

    private fun checkUserExist() {
        launchUI(
            {
                // A result of 0 asks for the SMS code, plus the graphical captcha when the config enables it
                val exist = getLoginApi().checkUserExist(vb.etPhone.getValue()).toData() ?: 0
                // A null result is treated as 0, so the code fields are shown.
                if (exist == 0) {
                    if (mAppConfig!!.openGraphicalCaptcha == 1) {
                        // Registering these fields makes the login button also wait on their
                        // length rules, 4 characters for the captcha and 6 for the code.
                        mVariableViewUtils.addTextViews(vb.etGraphicalCaptcha)
                    }
                    mVariableViewUtils.addTextViews(vb.etVcode)
                    vb.llVcode.visibility = View.VISIBLE
                    vb.llGraphicalCaptcha.visibility =
                        if (mAppConfig!!.openGraphicalCaptcha != 1) View.GONE else View.VISIBLE
                    // The visibility set above stands for the config flag, so an image is fetched
                    // only when captchas are enabled.
                    if (vb.llGraphicalCaptcha.visibility != View.GONE) {
                        loadGraphicalCaptcha(getLoginApi())
                    }
                } else {
                    // For any other result, the extra fields leave validation, are hidden and are
                    // cleared, so login sends empty code values.
                    mVariableViewUtils.removeTextView(vb.etGraphicalCaptcha, vb.etVcode)
                    vb.llVcode.visibility = View.GONE
                    vb.llGraphicalCaptcha.visibility = View.GONE
                    vb.etGraphicalCaptcha.setText("")
                    vb.etVcode.setText("")
                }
            },
            ApiObserver(this, showLoading = false)
        )
    }

    private suspend fun loadGraphicalCaptcha(loginApi: LoginApiService) {
        val graphicalCaptcha = loginApi.graphicalCaptcha(vb.etPhone.getValue())
        // The raw response bytes are passed to Glide, which decodes them into the captcha
        // ImageView.
        Glide.with(this@PhoneLoginActivity).load(graphicalCaptcha.bytes())
            .into(vb.ivGraphicalCaptcha)
    }

    private fun initServiceClause() {
        vb.tvServiceClause.movementMethod = ContactTextView.LocalLinkMovementMethod.getInstance()
        // Each setSpanText picks one bracketed title inside the sentence, and the color and click
        // spans that follow apply to that title.
        vb.tvServiceClause.textSpan("阅读并同意《隐私政策》《用户协议》") {
            setSpanText("《隐私政策》")
            addForegroundColorSpan(toColor(R.color.main_color))
            addClickableSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openUrl("http://legal.example/protocol/photos/privacy_zh.html")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Hides the underline so each link shows only the main_color foreground.
                    ds.isUnderlineText = false
                }
            })
            setSpanText("《用户协议》")
            addForegroundColorSpan(toColor(R.color.main_color))
            addClickableSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openUrl("http://legal.example/protocol/photos/agreement.html")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            })
        }
        // Restores the checkbox from the flag saved at login; it starts unchecked if none was
        // saved.
        vb.cbServiceClause.isChecked = SPUtils.getBoolean("service_clause", false)
    }
}
