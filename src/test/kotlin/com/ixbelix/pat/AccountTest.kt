/*
 * Robolectric tests that drive the account flows through the real screens: login from the mine
 * tab, WeChat and phone login, captcha and SMS codes, password reset and change, routes that need
 * a login, logout and account cancellation. Helpers inherited from AppTest (click, next, waitFor,
 * toast and others) are used throughout, and its server object supplies the captcha and SMS code
 * for each phone through lastCaptcha and lastSmsCode.
 */
package com.ixbelix.pat

import android.app.Activity
import android.content.Intent
import android.view.View
import com.ixbelix.pat.api.LOGIN_API_SERVICE
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.databinding.ActivityPhoneLoginBinding
import com.ixbelix.pat.router.startRouter
import com.ixbelix.pat.ui.activity.account.ForgetPasswordActivity
import com.ixbelix.pat.ui.activity.account.LoginActivity
import com.ixbelix.pat.ui.activity.account.PhoneLoginActivity
import com.ixbelix.pat.ui.activity.account.UpdatePasswordActivity
import com.ixbelix.pat.ui.activity.commom.SettingActivity
import com.ixbelix.pat.ui.activity.main.MainActivity
import com.ixbelix.pat.ui.activity.main.MyPublishActivity
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.cache.UserCache
import com.ixbelix.pat.ui.fragment.PublishAddFragment
import com.ixbelix.pat.ui.helper.AppConfigHelper
import com.umeng.socialize.UMShareAPI
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import com.ixbelix.pat.ui.activity.login.LoginActivity as OtherLoginActivity

class AccountTest : AppTest() {

    /** Each test starts as a fresh process would: no app init fetched yet, no WeChat identity. */
    @Before
    fun freshProcess() {
        // Reflection clears the static field (the target object is null), so a config cached by an
        // earlier test does not carry over.
        AppConfigHelper::class.java.getDeclaredField("mAppConfig").apply { isAccessible = true }.set(null, null)
        // With no identity set, a WeChat login click ends in the cancel toast, as
        // weChatLoginStoresTheUserOrShowsTheCancel checks.
        UMShareAPI.authorizedIdentity = null
    }

    @Test
    fun loginScreenGatesWeChatOnConsentAndTakesAPhoneLoginBack() {
        val (main, login) = openLogin()
        click(login, "微信登录")
        // Until the consent box is ticked, WeChat login is refused with this toast.
        assertEquals("请先同意隐私政策和用户协议", toast())

        // The phone screen's result is passed back through the login screen, which then also
        // finishes with RESULT_OK.
        phoneLogin(login, "13800000001", "admin123")
        assertTrue(login.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        // After the login result arrives, the mine tab replaces its "点击登录" head with the user's
        // nickname.
        waitFor("mine tab refreshed") { find(main.window.decorView, "管理员") != null }
        assertNull(find(main.window.decorView, "点击登录"))
    }

    @Test
    fun mineTabStillAnswersAfterTheLoginResultCameBackThroughTheRouter() {
        val main = startMain()
        click(main, "我的")
        click(main, "我的发布")
        // Tapping an entry that needs a login while logged out opens the login screen instead of
        // MyPublishActivity.
        val login = next<LoginActivity>()
        phoneLogin(login, "13800000002", "user1234")
        returnResult(main, login)
        // Once the result comes back, the destination requested before the login is opened.
        assertEquals(MyPublishActivity::class.java.name, startedClass())
        waitFor("mine tab refreshed") { find(main.window.decorView, "小王") != null }
        // While logged in, the same entries open directly, which shows the tab still reacts after
        // the round trip.
        click(main, "我的发布")
        assertEquals(MyPublishActivity::class.java.name, startedClass())
        click(main, "设置")
        assertEquals(SettingActivity::class.java.name, startedClass())
    }

    @Test
    fun weChatLoginStoresTheUserOrShowsTheCancel() {
        val (main, login) = openLogin()
        // performClick toggles the consent checkbox the way a user tap would.
        login.vb.cbServiceClause.performClick()
        click(login, "微信登录")
        // authorizedIdentity is still null, so the authorization ends in the cancel toast and no
        // login takes place.
        waitFor("cancel message") { toast() == "取消微信登录" }
        assertFalse(UserCache.isLogin())
        assertFalse(login.isFinishing)

        // The "name" entry becomes the nickname asserted below.
        UMShareAPI.authorizedIdentity = mapOf("openid" to "wx-open-1", "unionid" to "wx-union-1", "name" to "微信用户", "iconurl" to "")
        click(login, "微信登录")
        waitFor("WeChat login") { login.isFinishing }
        assertTrue(UserCache.isLogin())
        assertEquals("微信用户", UserCache.userInfoBean.nickName)
        waitFor("mine tab refreshed") { find(main.window.decorView, "微信用户") != null }

        // The consent is remembered by the next login screen.
        UserCache.logout()
        // This time the login screen is reached through a route rather than through the mine tab.
        main.startRouter("tqy://local/login")
        assertTrue(next<LoginActivity>().vb.cbServiceClause.isChecked)
    }

    @Test
    fun phoneLoginOfANewPhoneAsksForCaptchaAndSmsCode() {
        val (_, login) = openLogin()
        click(login, "手机号登录")
        val phone = next<PhoneLoginActivity>()
        phone.vb.cbServiceClause.isChecked = true
        newPhoneLogin(phone, "13900000001")
    }

    @Test
    fun otherVersionLoginScreenHasItsClauseOverlayAndMaskAndWorksWithoutCaptcha() {
        // Turns the graphical captcha off for this test, so newPhoneLogin takes its path without a
        // captcha.
        server.openGraphicalCaptcha = 0
        // The mask is asserted while the server's monitor is held, right after the screen starts.
        val login = synchronized(server) {
            start<OtherLoginActivity>(Intent(app, OtherLoginActivity::class.java)).also {
                assertTrue("mask over the form while app init loads", it.vb.viewMask.isShown)
            }
        }
        // The mask leaves the view tree once app init has loaded.
        waitFor("app init") { login.vb.viewMask.parent == null }
        click(login, "忘记密码")
        assertEquals(ForgetPasswordActivity::class.java.name, startedClass())
        // Until consent is given, the clause overlay is visible and a tap on it only shows a
        // toast; ticking the box sets it to GONE.
        assertEquals(View.VISIBLE, login.vb.viewClause.visibility)
        login.vb.viewClause.performClick()
        assertEquals("请先同意协议", toast())
        login.vb.cbServiceClause.isChecked = true
        assertEquals(View.GONE, login.vb.viewClause.visibility)
        newPhoneLogin(login, "13900000002")
    }

    @Test
    fun forgottenPasswordResetsItWithCaptchaAndSmsCode() {
        val (_, login) = openLogin()
        click(login, "忘记密码")
        // As on the login screen, the mask is checked while the server's monitor is held, then the
        // test waits for it to be removed.
        val forget = synchronized(server) {
            next<ForgetPasswordActivity>().also { assertNotNull("mask while app init loads", it.vb.viewMask.parent) }
        }
        waitFor("app init") { forget.vb.viewMask.parent == null }
        val phone = "13800000002"
        forget.vb.etPhone.setText(phone)
        waitFor("captcha image") { forget.vb.ivGraphicalCaptcha.drawable != null }
        // The captcha the server issued for this phone is typed in, so the SMS request can go
        // through.
        forget.vb.etGraphicalCaptcha.setText(server.lastCaptcha(phone))
        click(forget, "获取验证码")
        // Goes on only once the server holds a code and the send button is disabled by its
        // countdown.
        waitFor("SMS code") { server.lastSmsCode(phone) != null && !forget.vb.tbGetVcode.isEnabled }
        forget.vb.etVcode.setText(server.lastSmsCode(phone))
        forget.vb.etPassword.setText("newpass123")
        // Phone, captcha, SMS code and new password are all filled, so the reset button is
        // enabled.
        assertTrue(forget.vb.buttonLogin.isEnabled)
        click(forget, "重置密码")
        waitFor("reset") { forget.isFinishing }
        // The new password works: logging in with it gives the same account, nickname "小王".
        login(phone, "newpass123")
        assertEquals("小王", UserCache.userInfoBean.nickName)
    }

    @Test
    fun updatePasswordValidatesItsThreeFieldsAndComparesTheNewOnes() {
        val update = start<UpdatePasswordActivity>(Intent(app, UpdatePasswordActivity::class.java))
        val b = update.vb
        b.etOldPassword.setText("user1234")
        b.etNewPassword.setText("abc12345")
        // With two of the three fields filled, the button stays disabled.
        assertFalse(b.buttonUpdatePassword.isEnabled)
        b.etConfirmNewPassword.setText("abc12346")
        // Enabled once all three fields are filled even though the new passwords differ; the
        // mismatch is caught only on tap.
        assertTrue(b.buttonUpdatePassword.isEnabled)
        click(update, "确认修改")
        assertEquals("两次新密码输入不一致", toast())
    }

    @Test
    fun publishTabAndNeedLoginRoutesOpenLoginFirst() {
        val main = startMain()
        click(main, "随手拍")
        val login = next<LoginActivity>()
        weChatLogin(login, "wx-open-2")
        returnResult(main, login)
        // After the login, the publish tab is the only visible fragment.
        assertTrue(main.supportFragmentManager.fragments.single { it.isVisible } is PublishAddFragment)

        UserCache.logout()
        // A needLogin route taken while logged out goes through the login screen first and then
        // opens its target.
        main.startRouter("tqy://local/needLogin/myPublish")
        val again = next<LoginActivity>()
        weChatLogin(again, "wx-open-2")
        returnResult(main, again)
        assertEquals(MyPublishActivity::class.java.name, startedClass())
    }

    @Test
    fun settingsLogOutAndCancelTheAccount() {
        login("13800000002", "user1234")
        val main = startMain()
        click(main, "我的")
        waitFor("mine tab") { find(main.window.decorView, "小王") != null }

        click(main, "设置")
        click(next<SettingActivity>(), "退出登录")
        // Logout asks for confirmation in a dialog first.
        click(dialog(), "确定")
        assertFalse(UserCache.isLogin())
        assertNotNull(find(main.window.decorView, "点击登录"))

        login("13800000002", "user1234")
        click(main, "设置")
        val setting = next<SettingActivity>()
        click(setting, "注销账号")
        click(dialog(), "确定")
        waitFor("cancel") { setting.isFinishing }
        assertFalse(UserCache.isLogin())
        assertNotNull(find(main.window.decorView, "点击登录"))
        // After cancellation, checkUserExist reports 0 for that phone.
        assertEquals(0, runBlocking { LOGIN_API_SERVICE.checkUserExist("13800000002").toData() })
    }


    /** The login screen as a user reaches it: launcher → mine tab → its head. */
    private fun openLogin(): Pair<MainActivity, LoginActivity> {
        val main = startMain()
        click(main, "我的")
        click(main, "点击登录")
        return main to next()
    }

    /** Logs in on the phone screen opened from [login] and hands its result back. */
    private fun phoneLogin(login: LoginActivity, phone: String, password: String) {
        click(login, "手机号登录")
        val screen = next<PhoneLoginActivity>()
        screen.vb.etPhone.setText(phone)
        screen.vb.etPassword.setText(password)
        // The button is enabled before the clause is ticked, so consent does not gate it.
        assertTrue(screen.vb.buttonLogin.isEnabled)
        screen.vb.cbServiceClause.isChecked = true
        click(screen, "登录")
        waitFor("phone login") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The login screen receives the phone screen's result, just as openLogin callers expect of
        // a real return.
        returnResult(login, screen)
    }

    private fun weChatLogin(login: LoginActivity, openId: String) {
        login.vb.cbServiceClause.isChecked = true
        // Only openid and name are given; the other WeChat test also sets unionid and iconurl.
        UMShareAPI.authorizedIdentity = mapOf("openid" to openId, "name" to "微信用户")
        click(login, "微信登录")
        waitFor("WeChat login") { login.isFinishing }
    }

    /** A new phone on either phone-login screen: captcha (when app init enables it), SMS code, a wrong code, login. */
    private fun newPhoneLogin(screen: BaseActivity<ActivityPhoneLoginBinding>, phone: String) {
        val b = screen.vb
        // Whether the captcha is on is read from the server's setting that app init reports.
        val captcha = server.openGraphicalCaptcha == 1
        b.etPhone.setText(phone)
        b.etPassword.setText("secret123")
        // Waits for the SMS code row and, when the captcha is on, for its image to load.
        waitFor("code rows") { b.llVcode.isShown && (!captcha || b.ivGraphicalCaptcha.drawable != null) }
        assertEquals(captcha, b.llGraphicalCaptcha.isShown)
        // Phone and password alone do not enable login while the SMS code is missing.
        assertFalse(b.buttonLogin.isEnabled)

        if (captcha) {
            click(screen, "获取验证码")
            // Without the captcha text the SMS request is refused and no code is issued for the
            // phone.
            assertEquals("请先输入图形验证码", toast())
            assertNull(server.lastSmsCode(phone))
            b.etGraphicalCaptcha.setText(server.lastCaptcha(phone))
        }
        click(screen, "获取验证码")
        // The countdown shows as seconds with a trailing s, such as "60s".
        waitFor("countdown") { !b.tbGetVcode.isEnabled && b.tbGetVcode.text.endsWith("s") }
        val code = server.lastSmsCode(phone)!!

        // Picks a code that surely differs from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        b.etVcode.setText(if (code == "000000") "111111" else "000000")
        assertTrue(b.buttonLogin.isEnabled)
        click(screen, "登录")
        waitFor("wrong code") { toast() == "验证码错误或已过期" }
        // A rejected code leaves the user logged out.
        assertFalse(UserCache.isLogin())

        b.etVcode.setText(code)
        click(screen, "登录")
        waitFor("login") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The account created for a new phone carries that phone as its loginName.
        assertEquals(phone, UserCache.userInfoBean.loginName)
    }
}
