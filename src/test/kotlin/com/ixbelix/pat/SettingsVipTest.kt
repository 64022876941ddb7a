/*
 * Tests the settings, VIP purchase and server-switch screens, reaching each through its route and
 * acting on it as a user would. route starts a screen by URI and hands back the new activity.
 * orders reads the server's agreement records to show which payments were placed but never signed.
 * Payment outcomes come from PayTask.nextResult, which a test sets before paying, and pay waits
 * with the clock running until a toast reports the end. Several tests change process-wide state
 * such as ServiceConfig.API, UserCache and a stopped server, so their steps must run in the order
 * shown.
 */
package com.ixbelix.pat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.ixbelix.pat.api.LOGIN_API_SERVICE
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.bean.ServiceConfig
import com.ixbelix.pat.router.startRouter
import com.ixbelix.pat.ui.activity.commom.ContactUsActivity
import com.ixbelix.pat.ui.activity.commom.ServiceConfigActivity
import com.ixbelix.pat.ui.activity.commom.SettingActivity
import com.ixbelix.pat.ui.activity.commom.WebActivity
import com.ixbelix.pat.ui.activity.main.AgreementActivity
import com.ixbelix.pat.ui.activity.main.VipOpenActivity
import com.ixbelix.pat.ui.cache.UserCache
import com.ixbelix.pat.ui.widget.X5Webview
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer

class SettingsVipTest : AppTest() {

    /**
     * Starts the route on the application and returns the activity of type A it started.
     */
    private inline fun <reified A : android.app.Activity> route(uri: String): A {
        app.startRouter(uri)
        return next()
    }

    /** The products of the Alipay orders the server got (unsigned until paid). */
    private fun orders() = server.agreements.filter { it.getIntValue("state") == 0 }.map { it.getString("productName") }

    @Test
    fun settingsRememberPushClearTheCacheAndCancelAgreements() {
        login("13800000003", "vip12345")
        // Downloads one image through Glide first, so the cache has something to measure and
        // clear.
        val image = Glide.with(app).downloadOnly().load(server.baseUrl + "/img/ff0000.png").submit()
        waitFor("the cached image") { image.isDone }

        // Push starts on, and the change must survive closing and reopening the screen.
        var settings = route<SettingActivity>("tqy://local/setting")
        val push = all<CheckBox>(settings.window.decorView).single()
        assertTrue(push.isChecked)
        push.performClick()
        settings.finish()
        settings = route("tqy://local/setting")
        assertFalse(all<CheckBox>(settings.window.decorView).single().isChecked)

        val root = settings.window.decorView
        // The size is computed after the screen opens; the wait ends once a non-zero KB figure
        // shows.
        waitFor("the cache size") { find(root, "0KB") == null && texts(root).any { it.endsWith("KB") } }
        val size = texts(root).single { it.endsWith("KB") }
        click(settings, "清除缓存")
        // Cancelling keeps the shown size. Confirming sets it to 0KB and toasts 清除成功, and a
        // freshly opened screen still reads 0KB.
        click(dialog(), "取消")
        assertTrue(find(root, size) != null)
        click(settings, "清除缓存")
        click(dialog(), "确定")
        assertTrue(find(root, "0KB") != null)
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast())
        settings.finish()
        settings = route("tqy://local/setting")
        waitFor("the cleared size") { find(settings.window.decorView, "0KB") != null }

        // 连续订阅 lists the account's signed agreements. Ending one removes it from the screen and
        // removes all of this user's records from the server.
        click(settings, "连续订阅")
        val list = next<AgreementActivity>()
        waitFor("the agreement") { find(list.window.decorView, "月度会员") != null }
        click(list, "解约")
        click(dialog(), "确定")
        waitFor("the list without it") { find(list.window.decorView, "月度会员") == null }
        assertTrue(server.agreements.none { it.getIntValue("uid") == 3 })
    }

    private fun openVip(): VipOpenActivity {
        // The default user, who has no VIP: identity reads 0 in a later test.
        login()
        return route("tqy://local/needLogin/vipOpen")
    }

    private fun pay(vip: VipOpenActivity, plan: String? = null) {
        // A null plan keeps the plan the screen has selected.
        plan?.let { click(vip, it) }
        // Resetting toasts first means the wait ends on this payment's own toast, not an older
        // one.
        ShadowToast.reset()
        click(vip, "立即开通")
        waitWithClock("the payment's end") { ShadowToast.getTextOfLatestToast() != null }
    }

    @Test
    fun vipPlansShowTheirNotesAndLinksAndNeedTheAgreementBox() {
        val vip = openVip()
        val root = vip.window.decorView
        assertEquals(3, all<RecyclerView>(root).single().adapter!!.itemCount)
        // The tips view is found by the second plan's note, which shows first. It then shows the
        // first plan's note for 连续30天包 and nothing for 终身.
        val tips = find(root, VipOpenActivity.newDatas()[1].payTips) as TextView
        click(vip, "连续30天包")
        assertEquals(VipOpenActivity.newDatas()[0].payTips, tips.text.toString())
        click(vip, "终身")
        assertEquals("", tips.text.toString())

        // The box's text holds two links, and each opens a web screen loading its protocol page.
        val box = all<CheckBox>(root).single()
        val text = box.text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        assertEquals(listOf("《自动续费协议》", "《会员服务协议》"), links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        links.zip(listOf("license", "agreement")).forEach { (link, page) ->
            link.onClick(box)
            val web = next<WebActivity>()
            assertEquals("http://h5.app.example/protocol/photos/$page.html", shadowOf(all<X5Webview>(web.window.decorView).single()).lastLoadedUrl)
        }

        // Paying with the box unchecked is refused before any order reaches the server.
        pay(vip)
        assertEquals("请先同意《自动续费协议》和《会员服务协议》", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), orders())
    }

    @Test
    fun unpaidPaymentsShowTheFailureAndLeaveTheUserWithoutVip() {
        val vip = openVip()
        all<CheckBox>(vip.window.decorView).single().isChecked = true
        // This payment ends with the cancel message; its order still reaches the server but stays
        // unsigned.
        pay(vip)
        assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast())
        // The plan whose note shows first is the one ordered.
        assertEquals(listOf("周会员"), orders())
        // 终身 ends in 支付失败, and neither payment grants VIP on the server or in UserCache.
        pay(vip, "终身")
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast())
        assertEquals(0, runBlocking { LOGIN_API_SERVICE.userInfo().toData() }!!.identity)
        assertEquals(0, UserCache.userInfoBean.identity)
    }

    @Test
    fun paidAlipayEndsInSuccessWithTheUserRefreshedAndAnnounced() {
        val vip = openVip()
        // A stale nick name in UserCache shows that success reloads the user from the server.
        UserCache.saveUserInfoBean(UserCache.userInfoBean.apply { nickName = "旧名" })
        var announced = 0
        // Counts ACTION_USER_LOGIN local broadcasts; success must send exactly one.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { announced++ }
        }, IntentFilter("ACTION_USER_LOGIN"))
        all<CheckBox>(vip.window.decorView).single().isChecked = true
        // resultStatus 9000 is handled as a completed payment, as the 开通成功 toast shows.
        PayTask.nextResult = mapOf("resultStatus" to "9000", "memo" to "", "result" to "")
        pay(vip, "连续30天包")
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("月度会员"), orders())
        assertEquals("小王", UserCache.userInfoBean.nickName)
        assertEquals(1, announced)
    }

    @Test
    fun serverSwitchShowsPicksAndAppliesTheChosenServer() {
        // other is the server to switch to, and first keeps the original URL for the final check.
        val other = StubServer().start()
        val first = server.baseUrl
        try {
            var config = route<ServiceConfigActivity>("tqy://local/serviceConfig")
            val (api, h5) = all<EditText>(config.window.decorView)
            // Both fields start at the current server's URL. Each of the three lists offers two
            // presets, with the second checked.
            assertEquals(listOf(server.baseUrl, server.baseUrl), listOf(api.text.toString(), h5.text.toString()))
            val lists = all<RecyclerView>(config.window.decorView)
            assertEquals(3, lists.size)
            lists.forEach { rv ->
                val boxes = all<CheckedTextView>(rv)
                assertEquals(listOf("正式", "本机"), boxes.map { it.text.toString() })
                assertEquals(listOf(false, true), boxes.map { it.isChecked })
            }
            // Picking a preset fills the fields with its URLs; a preset in the second list sets
            // only the API field.
            click(lists[0], "正式")
            assertEquals(listOf("https://api.pat.example", "https://h5.pat.example"), listOf(api.text.toString(), h5.text.toString()))
            click(lists[1], "本机")
            assertEquals("http://127.0.0.1:8080", api.text.toString())

            // Unchecked: applied at once for this run.
            api.setText(other.baseUrl)
            click(config, "保存到本地")
            click(config, "保存")
            assertEquals(other.baseUrl, ServiceConfig.API)
            // The original server is stopped, so the contact screen's answer can only come from
            // other.
            server.stop()
            val contact = route<ContactUsActivity>("tqy://local/contactUs")
            waitFor("the other server's answer") { find(contact.window.decorView, "service@pat.example.com") != null }

            // Checked: stored for the next start; this run keeps what save() set.
            config = route("tqy://local/serviceConfig")
            all<EditText>(config.window.decorView)[0].setText(first)
            click(config, "保存到本地")
            click(config, "保存")
            assertEquals("http://127.0.0.1:8080", ServiceConfig.API)
            // Running onCreate again loads the stored URL, which replaces the one this run was
            // using.
            app.onCreate() // the next start
            assertEquals(first, ServiceConfig.API)
        } finally {
            // other is stopped even when an assertion fails.
            other.stop()
        }
    }
}
