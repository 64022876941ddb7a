/*
 * Tests the home screen: the location permission and GPS flow the home load depends on, the
 * category tabs and post lists it fetches from the stub server, and the search screen opened from
 * the home bar. The top-level helpers publish approved posts through the upload API, read titles
 * from an ArticleAdapter, and move the main looper's clock so SmartRefreshLayout animations run to
 * the end. The @Before hook clears LocationHelper's static fix so every test starts with none.
 * Permission requests travel through AndPermission's bridge: bridge binds BridgeService in
 * process, and answerPermission builds BridgeActivity and answers its request by hand.
 */
package com.ixbelix.pat

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ixbelix.pat.api.LOGIN_API_SERVICE
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.bean.ServiceConfig
import com.ixbelix.pat.ui.activity.main.ArticleSearchActivity
import com.ixbelix.pat.ui.activity.main.MainActivity
import com.ixbelix.pat.ui.adapter.ArticleAdapter
import com.ixbelix.pat.ui.cache.UserCache
import com.ixbelix.pat.ui.fragment.HomeFragment
import com.ixbelix.pat.ui.helper.LocationHelper
import com.ixbelix.pat.ui.utils.SPUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yanzhenjie.permission.bridge.BridgeActivity
import com.yanzhenjie.permission.bridge.BridgeService
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Publishes a post as the logged-in user through the app's upload API and approves it. */
fun AppTest.publish(title: String, categoryId: Int = 1, content: String = title, vararg images: ByteArray) = runBlocking {
    // Every published post gets the same fixed latitude and longitude in these form fields.
    val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("title", title)
        .addFormDataPart("content", content).addFormDataPart("categoryId", "$categoryId")
        .addFormDataPart("latitude", "30.3").addFormDataPart("longitude", "120.2")
    // All images go under the same part name and file name; with no images, the form carries only
    // text fields.
    images.forEach { body.addFormDataPart("files", "qr.png", it.toRequestBody("image/png".toMediaType())) }
    // The reply is read as a map whose id is a Number, and server.review approves that post so
    // lists show it. A null reply or a missing id fails the test.
    server.review((LOGIN_API_SERVICE.upload(body.build()).toData()!!["id"] as Number).toInt())
}

/** The posts a list shows, by title. */
fun titles(list: RecyclerView) = (list.adapter as ArticleAdapter).datas.map { it.title }

/**
 * Assumes the list is the direct child of its SmartRefreshLayout; the cast throws otherwise.
 */
fun refresher(list: RecyclerView) = list.parent as SmartRefreshLayout

/** Runs the main looper's clock on, so pull to refresh and load more play their animations. */
fun play() {
    // Moves the clock one second and runs every task that falls due within it.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/**
 * Null when no toast has been shown since the last ShadowToast.reset.
 */
fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

class HomeTest : AppTest() {

    @Before
    fun noFixYet() {
        // LocationHelper keeps its state statically, so a fix and location updates from the
        // previous test would otherwise carry over.
        LocationHelper.aMapLocation = null
        LocationHelper.onDestroy(ProcessLifecycleOwner.get())
    }

    // Both providers are switched together.
    private fun providers(on: Boolean) = shadowOf(app.getSystemService(LocationManager::class.java)).run {
        setProviderEnabled(LocationManager.GPS_PROVIDER, on)
        setProviderEnabled(LocationManager.NETWORK_PROVIDER, on)
    }

    /** Turns location on and gives the GPS a fix at seed post 2 (身边事), which then lists first. */
    private fun gpsFix(grant: Boolean = false) {
        // Granting in advance means the app never has to ask; without it, the request goes through
        // AndPermission.
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        providers(true)
        shadowOf(app.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.2810; longitude = 120.1620 })
    }

    // android.R.id.message is the message view of the standard AlertDialog layout; a dialog
    // without it throws here.
    private fun message(dialog: android.app.Dialog) = dialog.findViewById<TextView>(android.R.id.message).text.toString()

    /** AndPermission's BridgeService, bound in process, so a missing permission is asked through BridgeActivity. */
    private fun bridge() {
        // The action and the package must match the intent AndPermission binds with, or the
        // registered binder is not handed back.
        val bind = Intent().setAction(app.packageName + ".andpermission.bridge").setPackage(app.packageName)
        val service = Robolectric.setupService(BridgeService::class.java)
        // Any bindService with this intent receives the service's binder directly, so the bridge
        // runs in the test's process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, ComponentName(app, BridgeService::class.java), service.onBind(bind))
    }

    /** The user answers the system permission dialog AndPermission opened. */
    private fun answerPermission(allow: Boolean) {
        var intent: Intent? = null
        // Intents queued for other activities are consumed and dropped while waiting for the one
        // that targets BridgeActivity.
        waitFor("BridgeActivity") { intent = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == BridgeActivity::class.java.name }; intent != null }
        val bridge = Robolectric.buildActivity(BridgeActivity::class.java, intent).setup().get()
        // The permissions and request code that BridgeActivity passed to requestPermissions.
        val asked = shadowOf(bridge).lastRequestedPermission
        // Granting in the shadow first makes later permission checks agree with the result
        // delivered next.
        if (allow) shadowOf(app).grantPermissions(*asked.requestedPermissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Every requested permission gets the same answer.
        bridge.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { result })
    }

    // single fails unless the window holds exactly one TabLayout.
    private fun tabs(main: MainActivity) = all<TabLayout>(main.window.decorView).single()

    /** Category pages belong to the home fragment, not to the activity. */
    private fun pageView(main: MainActivity, index: Int) =
        main.supportFragmentManager.fragments.single { it is HomeFragment }.childFragmentManager.findFragmentByTag("f$index")!!.requireView()

    // pageView relies on the tag "f" plus index, the one FragmentStateAdapter gives a page whose
    // item id is its position; that page must already exist.
    private fun page(main: MainActivity, index: Int): RecyclerView = pageView(main, index).findViewById(R.id.recyclerView)

    @Test
    fun firstHomeLoadAsksForLocationThenListsPostsNearTheFix() {
        // Bound before the app starts, so its later permission request finds the in-process
        // service.
        bridge()
        // With both providers off, the app's GPS check shows its dialog first.
        providers(false)
        val main = startMain()

        // GPS check: both providers off, its dialog leads to the location settings.
        assertEquals(LocationHelper.PERMISSION_TIPS, message(dialog()))
        click(dialog(), "去打开GPS")
        // The settings screen is never built; its intent is only read, so a result can be sent
        // back to MainActivity.
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.action)
        // GPS comes on and gets a fix while the user is away in settings.
        gpsFix()
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null)
        // The automatic first load asks no permission: it fails with the permission message; tapping asks.
        waitFor("permission message") { toast() == LocationHelper.PERMISSION_DENIED_MESSAGE }
        click(main, "加载失败，点击重试")
        // Retrying shows the usage explanation first, and 确定 leads to the second dialog, whose 去申请
        // starts the request.
        assertEquals("用途 ，用于获取您附近事物。", message(dialog()))
        click(dialog(), "确定")
        click(dialog(), "去申请")
        answerPermission(allow = true)

        // Four tabs show that the categories loaded once the permission was granted.
        waitFor("categories") { tabs(main).tabCount == 4 }
        // The simulated fix reached LocationHelper, to within 1e-6 degrees.
        assertEquals(30.2810, LocationHelper.aMapLocation!!.latitude, 1e-6)
        waitFor("nearby posts") { titles(page(main, 0)).isNotEmpty() }
        assertEquals(listOf("路边的银杏黄了", "小区门口新开了便利店"), titles(page(main, 0)))
    }

    @Test
    fun declinedRefusedOrMissingLocationFailsTheLoadWithItsMessage() {
        bridge()
        providers(true)
        val main = startMain()
        // With providers on there is no GPS dialog, but the first load still fails for lack of
        // permission.
        waitFor("permission message") { toast() == LocationHelper.PERMISSION_DENIED_MESSAGE }
        // Backing out of the first-use explanation fails the load, instead of leaving it waiting.
        click(main, "加载失败，点击重试")
        ShadowToast.reset()
        // Cancelling the explanation must end in the same toast. The reset beforehand makes sure a
        // new toast is what ends the wait.
        dialog().cancel()
        waitFor("refusal after back") { toast() == LocationHelper.PERMISSION_DENIED_MESSAGE }
        // 不申请 is remembered (key_dwbsq) and fails the load with the permission message.
        click(main, "加载失败，点击重试")
        ShadowToast.reset()
        click(dialog(), "不申请")
        // The refusal is stored under key_dwbsq in SPUtils, so it lasts into the next launch.
        assertTrue(SPUtils.getBoolean("key_dwbsq"))
        assertEquals(LocationHelper.PERMISSION_DENIED_MESSAGE, toast())

        // The next start shows that message instead of loading; tapping it asks again, without the explanation.
        launch()
        val again = next<MainActivity>()
        click(again, LocationHelper.PERMISSION_DENIED_MESSAGE)
        // With the refusal remembered, the first dialog is the PERMISSION_TIPS one, not the usage
        // explanation.
        assertEquals(LocationHelper.PERMISSION_TIPS, message(dialog()))
        ShadowToast.reset()
        click(dialog(), "去申请")
        // Denied in the system dialog, the load fails with the same message.
        answerPermission(allow = false)
        waitFor("refusal message") { toast() == LocationHelper.PERMISSION_DENIED_MESSAGE }

        // Allowed, but the GPS gives no fix: the load fails when the location client times out.
        click(again, LocationHelper.PERMISSION_DENIED_MESSAGE)
        click(dialog(), "去申请")
        answerPermission(allow = true)
        // No fix is simulated here. Each poll moves the system clock another 31 seconds until the
        // location client gives up and the 定位失败 toast appears.
        waitFor("no fix message") { ShadowSystemClock.advanceBy(Duration.ofSeconds(31)); toast() == "定位失败" }
    }

    @Test
    fun homeTabsListTheNearbyPostsOfEachCategory() {
        login()
        // Nine more posts in category 1, publish's default. With the two seed posts already shown
        // there, that makes 11: 10 on page 1 and 1 on page 2.
        repeat(9) { publish("身边事$it") }
        server.review(5, 2) // 求助 has no post left
        // The cached nickname is blanked, so the check below shows that the home load refreshed
        // UserCache's user from the server.
        UserCache.userInfoBean = UserCache.userInfoBean.apply { nickName = "" }
        gpsFix(grant = true)
        // The server can't be reached: the load fails and shows its state; tapping it retries.
        ServiceConfig.API = "http://127.0.0.1:1"
        val main = startMain()
        waitFor("failure state") { find(main.window.decorView, "网络不可用") != null }
        // Restored before tapping, so the retry reaches the stub server.
        ServiceConfig.API = server.baseUrl
        click(main, "网络不可用")

        waitFor("categories") { tabs(main).tabCount == 4 }
        assertEquals("小王", UserCache.userInfoBean.nickName)
        assertTrue(UserCache.userInfoBean.trackId.isNotEmpty())
        assertEquals(listOf("身边事", "美食", "出行", "求助"), (0 until 4).map { tabs(main).getTabAt(it)!!.text.toString() })
        // MODE_FIXED: the four tabs share the bar's width instead of scrolling.
        assertEquals(TabLayout.MODE_FIXED, tabs(main).tabMode)

        val list = page(main, 0)
        waitFor("page 1") { titles(list).size == 10 }
        assertEquals(listOf("路边的银杏黄了", "小区门口新开了便利店"), titles(list).take(2))
        // autoLoadMore only starts the animation. play runs it so the request goes out, and the
        // wait covers the network reply.
        refresher(list).autoLoadMore()
        play()
        waitFor("page 2") { titles(list).size == 11 }
        // The load more finishes animating before the refresh begins.
        play()
        refresher(list).autoRefresh()
        play()
        // The refresh replaces the list with page 1 again, so the 11 rows drop back to 10.
        waitFor("page 1 again") { titles(list).size == 10 }

        // Selecting the last tab creates its page; with no post left in its category, that page
        // shows the empty state.
        tabs(main).getTabAt(3)!!.select()
        idle()
        waitFor("empty state") { find(pageView(main, 3), "暂无数据") != null }
        // Page 1 lists its own category, untouched by the nine posts added to category 1.
        assertEquals(listOf("巷子里的面馆"), titles(page(main, 1)))
    }

    @Test
    fun searchFromTheHomeBarListsMatchingPosts() {
        login()
        // Eleven posts in category 4. Together with the five already there, an empty search
        // returns 16, as 10 on page 1 and 6 on page 2.
        repeat(11) { publish("帖子$it", 4) }
        gpsFix(grant = true)
        val main = startMain()
        waitFor("home") { tabs(main).tabCount == 4 }
        click(main, "搜索")
        val search = next<ArticleSearchActivity>()
        // The results list is taken to be the first RecyclerView in layout order.
        val list = all<RecyclerView>(search.window.decorView).first()
        val box = all<EditText>(search.window.decorView).single()

        box.setText("面馆")
        // The query runs from the editor action, as the keyboard's search key would send it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("matches") { titles(list) == listOf("巷子里的面馆") }
        // Clearing the box searches again: every post, page by page (16 in all).
        click(search, "✕")
        waitFor("page 1") { titles(list).size == 10 }
        refresher(list).autoLoadMore()
        play()
        waitFor("page 2") { titles(list).size == 16 }
        // Clearing again must bring back page 1 alone, not add rows to the 16 already shown.
        click(search, "✕")
        waitFor("page 1 again") { titles(list).size == 10 }
    }
}
