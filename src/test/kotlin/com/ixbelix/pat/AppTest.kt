/*
 * Each test gets a fresh StubServer, with ServiceConfig's API and H5 bases pointed at it before
 * any activity starts. Work runs on Robolectric's main looper, which idle drains, and waitFor
 * repeats that until a condition holds while replies arrive from other threads. The framework
 * never starts activities itself: next and started take the intent the app queued, start builds
 * it, and returnResult delivers a result by hand. find, texts, tree and all walk the view tree,
 * and click taps what they find.
 */
package com.ixbelix.pat

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixbelix.pat.api.LOGIN_API_SERVICE
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.bean.ServiceConfig
import com.ixbelix.pat.ui.activity.commom.GuideActivity
import com.ixbelix.pat.ui.activity.main.MainActivity
import com.ixbelix.pat.ui.cache.UserCache
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import stub.server.StubServer

/**
 * Base of the app's tests: a stub server on a free loopback port with ServiceConfig pointed at it,
 * and the moves a user makes, run through the app's own classes as the manifest joins them.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * Made anew by startServer for every test; reading it before that hook has run throws.
     */
    lateinit var server: StubServer
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = StubServer().start()
        // Set before any activity exists, so every request the app builds goes to this server; a
        // test may point API elsewhere afterwards.
        ServiceConfig.API = server.baseUrl
        ServiceConfig.H5 = server.baseUrl
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Runs the main looper's tasks that are already due, without moving its clock; delayed posts
     * wait for waitWithClock or play.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds (network calls answer on other threads). */
    fun waitFor(what: String = "condition", timeoutMs: Long = 10_000, done: () -> Boolean) {
        // A wall-clock deadline, because the condition depends on real threads. With the default
        // 10_000 ms, that is roughly 500 rounds of 20 ms sleeps before the AssertionError.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Starts the launcher activity of the package, as Android does. */
    fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(intent)
    }

    fun <A : Activity> start(intent: Intent): A {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<A>
        // setup runs create, start and resume and makes the window visible; idle then runs what
        // those callbacks posted.
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    /** Starts the next activity the app asked for (with or without a result). */
    fun <A : Activity> next(): A {
        idle()
        // nextStartedActivity removes the intent from the queue, so each started intent is read
        // once only.
        val intent = shadowOf(app).nextStartedActivity
        assertNotNull("no activity was started", intent)
        return start(intent)
    }

    /** The next activity the app asked for, if any. */
    fun started(): Intent? = idle().let { shadowOf(app).nextStartedActivity }
    fun startedClass() = started()?.component?.className

    /** Hands the result [child] finished with back to [caller], as the framework would. */
    fun returnResult(caller: Activity, child: Activity) {
        val shadow = shadowOf(child)
        // The child's own intent stands for the request, and receiveResult calls the caller's
        // onActivityResult with the code and data the child set.
        shadowOf(caller).receiveResult(child.intent, shadow.resultCode, shadow.resultIntent)
        idle()
    }

    /** Launches the app, accepts the privacy dialog, passes the guide and opens MainActivity. */
    fun startMain(splash: Activity = launch()): MainActivity {
        click(dialog(), "同意")
        val guide = next<GuideActivity>()
        click(guide, "立即体验")
        // The guide's result goes back to the launcher activity, which then asks for MainActivity.
        returnResult(splash, guide)
        return next()
    }

    /** Logs [phone] in through the app's API and UserCache, as the login screens do. */
    fun login(phone: String = "13800000002", password: String = "user1234") {
        // Calls the login API directly against the stub server; the !! fails the test when toData
        // yields no user.
        val user = runBlocking { LOGIN_API_SERVICE.login(phone, password, "").toData() }!!
        // The user's trackId is stored as the token, so screens opened later see a logged-in user.
        UserCache.saveToken(user.trackId)
        UserCache.saveUserInfoBean(user)
    }

    /**
     * Returns the latest dialog created, without checking that it is still showing.
     */
    fun dialog(): Dialog = ShadowDialog.getLatestDialog().also { assertNotNull("no dialog", it) }

    fun texts(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        root is TextView -> listOf(root.text.toString())
        else -> emptyList()
    }

    /** Every view of type [V] under [root], in layout order. */
    inline fun <reified V : View> all(root: View): List<V> = tree(root).filterIsInstance<V>()

    /** [waitFor] with the main looper's clock moving on, for what waits on a frame or a delay. */
    fun waitWithClock(what: String, done: () -> Boolean) =
        waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

    /** The holder of row [i] of [list], scrolled into view; the list lays out on a frame. */
    fun row(list: RecyclerView, i: Int): RecyclerView.ViewHolder {
        // Scrolling only requests a layout. The holder appears after the next frame, so the clock
        // must move.
        list.scrollToPosition(i)
        waitWithClock("row $i") { list.findViewHolderForAdapterPosition(i) != null }
        return list.findViewHolderForAdapterPosition(i)!!
    }

    /**
     * Lists views in pre-order and, unlike find and texts, includes hidden views.
     */
    fun tree(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { tree(g.getChildAt(it)) } } ?: emptyList())

    fun find(root: View, text: String): View? = when {
        // A hidden view ends the search in its subtree, so labels on unseen pages never match; the
        // text must be equal in full.
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    fun click(root: View, text: String) {
        var view = find(root, text) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        // A label inside a row: the row takes the tap.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        // performClick calls the listener without touch events; idle then runs what the listener
        // posted.
        view.performClick()
        idle()
    }

    fun click(activity: Activity, text: String) = click(activity.window.decorView, text)
    fun click(dialog: Dialog, text: String) = click(dialog.window!!.decorView, text)
}
