/*
 * Tests MainActivity's bottom tabs and the screens reached from them: fragment switching and bar
 * colour, the welfare list and its confirm-then-open rows, the mine page before and after login,
 * the web screen, and the privacy dialog's links. Each test starts the app through startMain or
 * launch. It checks which screen the app asked for by reading the queued intent, and builds that
 * activity only when its contents matter. The private helpers read the one visible fragment and
 * the bar's background colour, and fire a ClickableSpan by the text it covers.
 */
package com.ixbelix.pat

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.flyco.tablayout.CommonTabLayout
import com.ixbelix.pat.databinding.ItemEmptyBinding
import com.ixbelix.pat.databinding.ItemWelfareTypeABinding
import com.ixbelix.pat.databinding.ItemWelfareTypeBBinding
import com.ixbelix.pat.databinding.ItemWelfareTypeCBinding
import com.ixbelix.pat.databinding.ItemWelfareTypeDBinding
import com.ixbelix.pat.router.startRouter
import com.ixbelix.pat.ui.activity.account.LoginActivity
import com.ixbelix.pat.ui.activity.commom.ContactUsActivity
import com.ixbelix.pat.ui.activity.commom.GuideActivity
import com.ixbelix.pat.ui.activity.commom.SettingActivity
import com.ixbelix.pat.ui.activity.commom.WebActivity
import com.ixbelix.pat.ui.activity.commom.openUrl
import com.ixbelix.pat.ui.activity.main.MainActivity
import com.ixbelix.pat.ui.activity.main.MyPublishActivity
import com.ixbelix.pat.ui.activity.main.VipOpenActivity
import com.ixbelix.pat.ui.fragment.HomeFragment
import com.ixbelix.pat.ui.fragment.MineFragment
import com.ixbelix.pat.ui.fragment.PublishAddFragment
import com.ixbelix.pat.ui.fragment.WelfareFragment
import com.ixbelix.pat.ui.helper.localSendBroadcast
import com.ixbelix.pat.ui.widget.TitleBarLayout
import com.ixbelix.pat.ui.widget.X5Webview
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MainTabsTest : AppTest() {

    /**
     * single fails unless exactly one fragment is visible, so tabs that are switched away must be
     * hidden, not just covered.
     */
    private fun MainActivity.shown() = supportFragmentManager.fragments.single { it.isVisible }
    /**
     * Only a plain ColorDrawable background can be read this way; any other background throws on
     * the cast.
     */
    private fun MainActivity.barColor() = (all<CommonTabLayout>(window.decorView).single().background as ColorDrawable).color

    private fun clickSpan(tv: TextView, label: String) {
        // Spans are matched by the exact text they cover, and onClick is called directly, as a tap
        // on that span would do.
        val text = tv.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java)
            .single { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == label }.onClick(tv)
        idle()
    }

    @Test
    fun tabsSwitchKeptFragmentsColourTheBarAndBackGoesHome() {
        login()
        val main = startMain()
        val home = main.shown()
        assertTrue(home is HomeFragment)
        click(main, "福利")
        assertTrue(main.shown() is WelfareFragment)
        // The welfare tab turns the bar black, and the publish tab below turns it white.
        assertEquals(app.getColor(com.ixbelix.pat.ui.R.color.black), main.barColor())
        click(main, "随手拍")
        assertTrue(main.shown() is PublishAddFragment)
        assertEquals(app.getColor(R.color.white), main.barColor())
        click(main, "我的")
        assertTrue(main.shown() is MineFragment)
        click(main, "首页")
        // The same instance: the home fragment is kept and shown again, not recreated.
        assertSame(home, main.shown())

        // Drains the intents the tab switches queued, so the next one read is the one Back causes.
        while (started() != null) Unit
        // Back on the main screen is expected to start the home launcher intent and leave the
        // activity running.
        main.onBackPressed()
        val intent = started()!!
        assertEquals(Intent.ACTION_MAIN, intent.action)
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME))
        assertFalse(main.isFinishing)
    }

    @Test
    fun welfareRowsFollowTheirTypesRefreshAndOpenTheirUrlAfterConfirming() {
        val main = startMain()
        click(main, "福利")
        val rv = all<RecyclerView>(main.shown().requireView()).single()
        waitFor("welfare rows") { rv.adapter!!.itemCount > 0 }
        val adapter = rv.adapter as WelfareFragment.WelfareAdapter
        // The unknown type's row is empty (no height), so it is checked by the holder the adapter makes.
        val rows = (0 until adapter.itemCount).map { i -> adapter.onCreateViewHolder(rv, adapter.getItemViewType(i)).vb.javaClass }
        assertEquals(listOf(ItemWelfareTypeABinding::class.java, ItemWelfareTypeBBinding::class.java, ItemWelfareTypeBBinding::class.java,
            ItemWelfareTypeCBinding::class.java, ItemWelfareTypeDBinding::class.java, ItemEmptyBinding::class.java), rows)

        val before = adapter.datas
        all<SmartRefreshLayout>(main.shown().requireView()).single().autoRefresh()
        // Checks by reference: the refresh must swap in a new datas list that is still six rows
        // long. The clock moves so the refresh animation and its request run.
        waitWithClock("reloaded rows") { adapter.datas !== before && adapter.itemCount == 6 }

        row(rv, 0).itemView.performClick()
        idle()
        click(dialog(), "取消")
        // Cancelling the confirmation starts nothing.
        assertNull(started())
        row(rv, 0).itemView.performClick()
        click(dialog(), "确定")
        // Confirming hands the row's URL to an ACTION_VIEW intent for another app to open.
        val view = started()!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://www.example.com/welfare/11", view.dataString)

        // Row 3's own 领取 button, rather than the whole row, asks for the same confirmation.
        click(row(rv, 3).itemView, "领取")
        click(dialog(), "确定")
        assertEquals("https://www.example.com/welfare/31", started()!!.dataString)
        // Rows round and crop their own images only, not every later image of the activity.
        assertFalse(Glide.with(main).load("x").isTransformationSet)
        // With no app to open the link, confirming does nothing.
        shadowOf(app).checkActivities(true)
        row(rv, 0).itemView.performClick()
        click(dialog(), "确定")
        assertNull(started())
    }

    @Test
    fun mineShowsTheUserRefreshesAndOpensItsRows() {
        val main = startMain()
        click(main, "我的")
        val mine = main.shown().requireView()
        // While logged out, both the login label and the VIP row lead to LoginActivity.
        assertTrue(find(mine, "点击登录") != null)
        click(mine, "点击登录")
        assertEquals(LoginActivity::class.java.name, startedClass())
        click(mine, "开通会员")
        assertEquals(LoginActivity::class.java.name, startedClass())

        // The first ImageView is the head picture; its placeholder is kept to tell when the user's
        // own image replaces it.
        val head = all<ImageView>(mine).first()
        val logo = head.drawable
        login("13800000003", "vip12345")
        // This login bypasses the screens, so the broadcast the mine page listens for is sent by
        // hand.
        localSendBroadcast("ACTION_USER_LOGIN")
        // Waits for both the name and a new drawable, since the image loads asynchronously.
        waitFor("the VIP's name and head") { find(mine, "小李") != null && head.drawable.let { it != null && it !== logo } }
        assertTrue(find(mine, "到期日期：2099-12-31") != null)
        assertNull(find(mine, "点击登录"))

        // A second login with no broadcast: the page picks up the new user only after being left
        // and shown again.
        login("13800000002", "user1234")
        click(main, "首页")
        click(main, "我的")
        waitFor("the new user's name") { find(mine, "小王") != null }
        // A user who is not a VIP gets no expiry line.
        assertTrue(texts(mine).none { it.startsWith("到期日期") })

        val rows = listOf("我的发布" to MyPublishActivity::class, "开通会员" to VipOpenActivity::class,
            "设置" to SettingActivity::class, "关于我们" to ContactUsActivity::class)
        rows.forEach { (row, screen) ->
            click(mine, row)
            // startedClass consumes each row's intent, so none leaks into the next check; the row
            // label serves as the failure message.
            assertEquals(row, screen.java.name, startedClass())
        }
        val pages = listOf("隐私政策" to "http://protocol.example/protocol/photos/privacy_zh.html",
            "用户协议" to "http://protocol.example/protocol/photos/agreement.html",
            "个人信息收集清单" to "https://learn.example/catepillar/collect-info.html",
            "第三方信息共享清单" to "https://learn.example/catepillar/thirdparty-sdk.html")
        pages.forEach { (row, url) ->
            click(mine, row)
            // These rows open the web screen, which is built here to read the URL its web view
            // loaded.
            val web = next<WebActivity>()
            assertEquals(row, url, shadowOf(all<X5Webview>(web.window.decorView).single()).lastLoadedUrl)
        }
        click(mine, "关于我们")
        val contact = next<ContactUsActivity>()
        // The contact details appear only after the screen opens, hence the wait.
        waitFor("the contact email") { find(contact.window.decorView, "service@pat.example.com") != null }
    }

    @Test
    fun webScreenLoadsTheUrlItIsGivenUnderItsTitleBar() {
        val main = startMain()
        val url = server.baseUrl + "/img/4db6ac.png"
        main.openUrl(url)
        val web = next<WebActivity>()
        // The web screen carries exactly one title bar.
        assertEquals(1, all<TitleBarLayout>(web.window.decorView).size)
        assertEquals(url, shadowOf(all<X5Webview>(web.window.decorView).single()).lastLoadedUrl)
        // startRouter with a web URL also opens WebActivity, and the check below shows it builds a
        // second screen rather than reusing the first.
        main.startRouter("https://learn.example/page.html")
        val page = next<WebActivity>()
        assertNotSame(web, page)
        assertEquals("https://learn.example/page.html", shadowOf(all<X5Webview>(page.window.decorView).single()).lastLoadedUrl)
    }

    @Test
    fun privacyLinksOpenTheWebScreenAndTheGuideShowsOnTheFirstStartOnly() {
        val splash = launch()
        // The text view is found by the full text of its string resource, compared as plain text.
        val tv = find(dialog().window!!.decorView, app.getString(R.string.text_secret)) as TextView
        // Each link span opens the web screen on its own page of the protocol site.
        listOf("《用户协议》" to "agreement", "《隐私政策》" to "privacy_zh", "《服务条款》" to "license").forEach { (link, page) ->
            clickSpan(tv, link)
            val web = next<WebActivity>()
            assertEquals("http://h5.appvendor.example/protocol/photos/$page.html",
                shadowOf(all<X5Webview>(web.window.decorView).single()).lastLoadedUrl)
        }
        click(dialog(), "同意")
        val guide = next<GuideActivity>()
        click(guide, "立即体验")
        returnResult(splash, guide)
        assertEquals(MainActivity::class.java.name, startedClass())
        // A second launch skips the privacy dialog and the guide, since the first start is
        // remembered, and goes straight on to MainActivity.
        launch()
        assertEquals(MainActivity::class.java.name, startedClass())
    }
}
