/*
 * Covers publishing end to end: the publish tab of the main screen and the standalone publish
 * screen, their form checks, the image picker, the location fix, and the upload that lands in my
 * posts. The helpers act as the user and the system would. publishTab logs in and opens the tab,
 * fill and pickCategory complete the form, and tap and answerPicker go through a gallery pick with
 * content URIs whose bytes images registers. locate feeds a GPS fix through the shadow
 * LocationManager. LocationHelper keeps its fix and listeners across tests, so forgetLocation
 * resets it before each one, and myPosts reads uploads back from the server to check what was
 * really sent.
 */
package com.ixbelix.pat

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ixbelix.pat.api.LOGIN_API_SERVICE
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.router.ROUTER_PUBLISH_ADD
import com.ixbelix.pat.router.startRouter
import com.ixbelix.pat.ui.activity.account.LoginActivity
import com.ixbelix.pat.ui.activity.main.MainActivity
import com.ixbelix.pat.ui.activity.main.MyPublishActivity
import com.ixbelix.pat.ui.activity.main.PublishAddActivity
import com.ixbelix.pat.ui.activity.main.VipOpenActivity
import com.ixbelix.pat.ui.adapter.UserImageAdapter
import com.ixbelix.pat.ui.cache.UserCache
import com.ixbelix.pat.ui.fragment.PublishAddFragment
import com.ixbelix.pat.ui.helper.LocationHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.util.Locale

class PublishTest : AppTest() {

    /** LocationHelper is a process-wide object: each test starts with it as a fresh process has it. */
    @Before
    fun forgetLocation() {
        // Clearing the fix and listeners and running onDestroy with the process owner leaves no
        // fix or listener over from a previous test.
        LocationHelper.aMapLocation = null
        LocationHelper.locationChange.clear()
        LocationHelper.onDestroy(ProcessLifecycleOwner.get())
    }

    @Test
    fun publishIsEnabledOnlyWithTitleContentAndAServerCategory() {
        val form = publishTab().form
        // The button is found by its label and stays disabled with only a title and content.
        val publish = find(form, "发布")!!
        form.findViewById<EditText>(R.id.et_title).setText("标题")
        form.findViewById<EditText>(R.id.et_content).setText("内容")
        assertFalse(publish.isEnabled)
        // pickCategory returns every entry offered, which are the server's categories; index 2
        // then fills the type row.
        assertEquals(listOf("身边事", "美食", "出行", "求助"), pickCategory(form, 2))
        assertEquals("出行", form.findViewById<TextView>(R.id.tv_public_type).text.toString())
        assertTrue(publish.isEnabled)
        // Emptying the title disables the button again, so the check runs on every change.
        form.findViewById<EditText>(R.id.et_title).setText("")
        assertFalse(publish.isEnabled)
    }

    @Test
    fun imagesArePickedAfterOneExplanationUpToSixAndPreviewed() {
        val main = publishTab()
        val grid = main.form.findViewById<RecyclerView>(R.id.rv_image)
        val adapter = grid.adapter as UserImageAdapter
        // The first tap shows an explanation before the picker; after 去申请 the picker request is
        // answered with two images.
        tap(grid, 0)
        click(dialog(), "去申请")
        answerPicker(main, images(2))
        // The grid holds the picked files plus an add tile, hence 3 items for 2 files.
        assertEquals(listOf(2, 3), listOf(adapter.getFiles().size, adapter.itemCount))
        // The explanation is remembered: the add tile now opens the picker at once.
        val explanation = ShadowDialog.getLatestDialog()
        tap(grid, 2)
        // The same latest dialog proves the second tap showed no new explanation.
        assertSame(explanation, ShadowDialog.getLatestDialog())
        // Seven more images would make nine, but the grid keeps six files and drops the add tile
        // once full.
        answerPicker(main, images(7))
        assertEquals(listOf(6, 6), listOf(adapter.getFiles().size, adapter.itemCount))
        // Removing one image brings the add tile back: 5 files, 6 items.
        click(grid, "×")
        assertEquals(listOf(5, 6), listOf(adapter.getFiles().size, adapter.itemCount))
        tap(grid, 0)
        // The preview pager covers the 5 images only, not the add tile.
        assertEquals(5, all<ViewPager2>(dialog().window!!.decorView).single().adapter!!.itemCount)
    }

    @Test
    fun tappingTheLocationRowToastsOnceAFixIsThere() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        locationManager().setProviderEnabled(GPS_PROVIDER, true)
        val form = publishTab().form
        // Permission and GPS are in place but there is no fix yet, so tapping 位置 shows no toast.
        click(form, "位置")
        assertEquals(0, ShadowToast.shownToastCount())
        // The first fix toasts 定位成功 by itself; after that, each tap on 位置 toasts once more, giving
        // 2.
        locate()
        assertEquals("定位成功", ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())
        click(form, "位置")
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun publishingUploadsAndOpensMyPostsWithThePostWaitingForReview() {
        // The fix is set before the tab opens, so the post carries its latitude.
        locate()
        val main = publishTab()
        val form = main.form
        fill(form, "新的随手拍")
        tap(form.findViewById(R.id.rv_image), 0)
        click(dialog(), "去申请")
        answerPicker(main, images(2))
        click(form, "发布")
        // Publishing runs on the app's delays, so this wait lets the clock run. Success starts my
        // posts and resets the form to an empty title and no files.
        waitWithClock("my posts") { shadowOf(app).peekNextStartedActivity()?.component?.className == MyPublishActivity::class.java.name }
        assertEquals("", form.findViewById<EditText>(R.id.et_title).text.toString())
        assertEquals(0, (form.findViewById<RecyclerView>(R.id.rv_image).adapter as UserImageAdapter).getFiles().size)
        val posts = next<MyPublishActivity>()
        waitFor("the new post") { find(posts.window.decorView, "新的随手拍") != null }
        // The new post shows in my posts as pending review.
        assertTrue("待审核" in texts(posts.window.decorView))
        val post = myPosts().first()
        // On the server the post holds the form's title and content, category id 1 from the first
        // entry, and the fix's latitude.
        assertEquals(listOf("新的随手拍", "内容", "1", "30.2741"), listOf(post.title, post.content, "${post.categoryId}", "${post.latitude}"))
        // Each image was uploaded from its content URI, so its bytes are the text images
        // registered for it.
        assertEquals(listOf("image 1", "image 2"), post.images.map { URL(it.infoUrl).readBytes().decodeToString() })
    }

    @Test
    fun publishIsRefusedInOrderLoggedOutNotVipWithoutLocationWithoutImages() {
        locationManager().setProviderEnabled(GPS_PROVIDER, true)
        // GPS is on but the permission is not granted yet, so opening the tab shows the location
        // explanation, which is kept for later.
        val form = publishTab("13800000002", "user1234").form
        val locationExplanation = dialog()
        assertTrue("用途 ，用于获取您附近事物。" in texts(locationExplanation.window!!.decorView))
        fill(form, "标题")
        UserCache.logout()
        // Each refusal comes before the next check: logged out opens login, a non-VIP opens the
        // VIP screen, no fix gives a waiting toast, and no images gives a toast without starting
        // any screen.
        click(form, "发布")
        assertEquals(LoginActivity::class.java.name, startedClass())
        login("13800000002", "user1234")
        click(form, "发布")
        assertEquals(VipOpenActivity::class.java.name, startedClass())
        login("13800000003", "vip12345")
        click(form, "发布")
        assertEquals("定位中请稍后...", ShadowToast.getTextOfLatestToast())
        // The user accepts the location explanation the tab showed and grants the permission.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        // The fix is simulated before the explanation is accepted, and the wait makes sure
        // LocationHelper holds it before publishing again.
        locate()
        click(locationExplanation, "确定")
        waitFor("the fix") { LocationHelper.aMapLocation != null }
        click(form, "发布")
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /**
     * HangzhouGeocoder stands in for the platform Geocoder in this test, so every fix resolves to
     * ADDRESS.
     */
    @Test
    @Config(shadows = [HangzhouGeocoder::class])
    fun publishAddScreenShowsTheFixAddressAndUploads() {
        locate()
        login("13800000003", "vip12345")
        // The standalone publish screen is opened from the main screen through its route constant.
        startMain().startRouter(ROUTER_PUBLISH_ADD)
        val screen = next<PublishAddActivity>()
        // The location row shows the geocoded address line of the fix.
        assertEquals(ADDRESS, screen.findViewById<TextView>(R.id.tv_public_location).text.toString())
        val publish = find(screen.window.decorView, "发布")!!
        assertFalse(publish.isEnabled)
        fill(screen.window.decorView, "旧版发布")
        assertTrue(publish.isEnabled)
        tap(screen.findViewById(R.id.rv_image), 0)
        click(dialog(), "去申请")
        answerPicker(screen, images(1))
        click(screen, "发布")
        // No screen change marks the end here, so the test polls the server until the post is
        // there.
        waitFor("the upload") { myPosts().firstOrNull()?.title == "旧版发布" }
        val post = myPosts().first()
        // The server stores the category, the address line, the locality from the geocoder and the
        // single image.
        assertEquals(listOf("1", ADDRESS, "杭州市", "1"), listOf("${post.categoryId}", post.publishAddress, post.city, "${post.images.size}"))
        assertEquals("image 1", URL(post.images[0].infoUrl).readBytes().decodeToString())
    }

    // ---- the user's moves ----

    /** Opens the publish tab from the launcher, logged in as [phone] (a VIP by default). */
    private fun publishTab(phone: String = "13800000003", password: String = "vip12345"): MainActivity {
        // Logs in before the main screen starts, so the tab opens for that account; 随手拍 is the
        // tab's label.
        login(phone, password)
        return startMain().also { click(it, "随手拍") }
    }

    /**
     * The view of the only PublishAddFragment attached to the main screen.
     */
    private val MainActivity.form: View
        get() = supportFragmentManager.fragments.single { it is PublishAddFragment }.requireView()

    private fun fill(form: View, title: String) {
        // Fills every required field: the title, the fixed content 内容 and the first category.
        form.findViewById<EditText>(R.id.et_title).setText(title)
        form.findViewById<EditText>(R.id.et_content).setText("内容")
        pickCategory(form, 0)
    }

    /** Opens the category row, picks entry [index] and returns the entries offered. */
    private fun pickCategory(form: View, index: Int): List<String> {
        click(form, "分类")
        lateinit var picker: NumberPicker
        // The picker dialog may appear only after a request, so the wait polls for a showing
        // dialog that holds a NumberPicker and keeps that picker.
        waitFor("the category picker") {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
                ?.let { all<NumberPicker>(it.window!!.decorView).firstOrNull() }?.also { picker = it } != null
        }
        // Setting value selects the entry, and 确定 applies it to the form.
        picker.value = index
        click(dialog(), "确定")
        // displayedValues are the names the picker offered, still readable after the dialog
        // closes.
        return picker.displayedValues.toList()
    }

    /** Taps the image (or add tile) at [position] of the image grid. */
    private fun tap(grid: RecyclerView, position: Int) {
        // The grid is measured and laid out at phone size so that view holders exist for the
        // positions asked for.
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        // findViewHolderForAdapterPosition returns a holder only for laid-out rows; the click goes
        // to the ivImage view inside it.
        grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.ivImage).performClick()
        idle()
    }

    /**
     * Counts picks across calls, so every URI and its content are unique within a test.
     */
    private var picked = 0

    /** Content URIs of [count] new gallery images, as the system picker returns them. */
    private fun images(count: Int) = List(count) {
        // Each URI is given a stream yielding image n, so uploaded bytes can be matched to their
        // pick.
        val n = ++picked
        Uri.parse("content://com.android.providers.media.documents/document/image%3A$n").also { uri ->
            shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { "image $n".byteInputStream() }
        }
    }

    /** Answers the system picker [activity] started with [uris], as the picker app would. */
    private fun answerPicker(activity: ComponentActivity, uris: List<Uri>) {
        // Takes the request the activity started for a result and checks that it is a GET_CONTENT
        // for images.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(listOf(Intent.ACTION_GET_CONTENT, "image/*"), listOf(request.intent.action, request.intent.type))
        // Several picks come back as ClipData: the first URI forms the clip and the rest are added
        // as items.
        val clip = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        // Dispatches the result straight into the registry under the request's code, as the system
        // would on return.
        activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, Intent().apply { clipData = clip })
        idle()
    }

    private fun locationManager() = shadowOf(app.getSystemService(LocationManager::class.java))

    /** A location fix at the seed posts' place, with the permission and GPS it needs. */
    private fun locate() {
        // Permission and GPS come first; then the fix at the seed posts' coordinates is delivered,
        // and idle lets the listeners run.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        locationManager().setProviderEnabled(GPS_PROVIDER, true)
        locationManager().simulateLocation(Location(GPS_PROVIDER).apply {
            latitude = 30.2741
            longitude = 120.1551
            time = System.currentTimeMillis()
        })
        idle()
    }

    /**
     * The first page of the logged-in user's posts, read from the server.
     */
    private fun myPosts() = runBlocking { LOGIN_API_SERVICE.myArticle(1).toData()!! }

    /** Like waitFor, but lets the main looper's clock run too (for the app's delays). */

    companion object {
        /**
         * The single address line HangzhouGeocoder returns, expected both on screen and on the
         * server.
         */
        const val ADDRESS = "浙江省杭州市西湖区文三路100号"
    }
}

/** A Geocoder that knows the address of every fix (Robolectric's knows none). */
@Implements(Geocoder::class)
class HangzhouGeocoder {
    /**
     * Every coordinate resolves to one address with its province and city set; maxResults is not
     * used.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.CHINA).apply {
            setAddressLine(0, PublishTest.ADDRESS)
            adminArea = "浙江省"
            locality = "杭州市"
        })

    companion object {
        // isPresent is static on Geocoder, so the shadow's version is a static @Implementation
        // too, and it always reports a geocoder as available.
        @JvmStatic
        @Implementation
        fun isPresent() = true
    }
}
