/*
 * Exercises the post list screens as a user would: it opens search or my posts by route, taps
 * rows, menus and dialogs, and waits for what the stub server sends back. search, row, more and
 * shown are small steps that each leave the next list or dialog ready for the following one. They
 * rely on idle and waitFor to let queued work finish before the screen is read. The class runs
 * with native graphics so that the PNGs built by png hold real pixels and the app can decode the
 * QR codes in a post's images. Publishing, reviews, bans and reports all go through the same
 * server, so each assertion depends on the seed posts and on the steps before it.
 */
package com.ixbelix.pat

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.Dialog
import android.os.Environment
import android.provider.MediaStore
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.ixbelix.pat.router.startRouter
import com.ixbelix.pat.ui.activity.account.LoginActivity
import com.ixbelix.pat.ui.activity.main.ArticleSearchActivity
import com.ixbelix.pat.ui.activity.main.MyPublishActivity
import com.ixbelix.pat.ui.activity.main.ReportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** Real bitmaps, so the QR codes in a post's images can be read. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PostTest : AppTest() {

    /** Opens search through its route and searches [word] from the keyboard ("" finds every post). */
    private fun search(word: String): RecyclerView {
        // Routing through the app's URI opens search the way the app itself does, and next takes
        // the activity just started.
        app.startRouter("tqy://local/articleSearch")
        val search = next<ArticleSearchActivity>()
        // The screen has exactly one EditText. The search runs from the keyboard's search action,
        // not from a button.
        all<EditText>(search.window.decorView).single().run { setText(word); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        // Returns only once at least one title shows, so callers always get a loaded list.
        return list(search).also { list -> waitFor("results") { titles(list).isNotEmpty() } }
    }

    /**
     * The first RecyclerView in the window is taken as the result list.
     */
    private fun list(activity: Activity) = all<RecyclerView>(activity.window.decorView).first()

    /** The row of the post titled [title], scrolled into view. */
    private fun row(list: RecyclerView, title: String): View {
        // Maps the title to its position through titles, so both must list rows in the same order.
        return row(list, titles(list).indexOf(title)).itemView
    }

    /** Opens the more menu of [title]'s row. */
    private fun more(list: RecyclerView, title: String): Dialog {
        // The menu dialog exists only after the click has been processed, hence idle before
        // dialog().
        row(list, title).findViewById<View>(R.id.iv_more).performClick()
        idle()
        return dialog()
    }

    private fun shown(dialog: Dialog) = texts(dialog.window!!.decorView)

    /** A PNG with [codes] as QR codes side by side (plain white without any). */
    private fun png(vararg codes: String): ByteArray {
        // Each code becomes a 240×240 bit matrix. They are drawn side by side into one image 240
        // pixels tall and 240 wide per code.
        val qr = codes.map { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 240, 240) }
        // maxOf(1, ...) keeps a code-less image 240 wide, because a zero width would make
        // BufferedImage throw.
        val image = BufferedImage(240 * maxOf(1, qr.size), 240, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until image.width) for (y in 0 until 240) {
            // x / 240 picks the code whose column x falls in, and x % 240 gives the column inside
            // it. Set bits are black and everything else is white; with two codes, x = 250 reads
            // column 10 of the second code.
            image.setRGB(x, y, if (qr.getOrNull(x / 240)?.get(x % 240, y) == true) 0 else 0xFFFFFF)
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    @Test
    fun postRowFoldsLongTextLinksUrlsAndReadsQrCodesInItsImages() {
        login()
        // Eight short lines plus a URL make the content long enough to fold, and the URL gives the
        // row a link to turn into a span.
        val text = (1..8).joinToString("\n") { "第${it}行" } + " https://www.example.com/a 完"
        val (a, b, c) = listOf("a", "b", "c").map { "https://www.example.com/qr-$it" }
        // Three images: one blank, one with code a, and one with both b and c, so the viewer meets
        // zero, one and several codes.
        publish("二维码", 1, text, png(), png(a), png(b, c))
        val row = row(search("二维码"), "二维码")

        val content = row.findViewById<TextView>(R.id.tv_content)
        val expand = row.findViewById<TextView>(R.id.tv_expand)
        waitFor("全文") { expand.isShown }
        // Folded, the content shows 6 lines under 全文. Expanding lifts the limit to Int.MAX_VALUE
        // and switches the label to 收起.
        assertEquals("全文" to 6, expand.text.toString() to content.maxLines)
        expand.performClick()
        assertEquals("收起" to Int.MAX_VALUE, expand.text.toString() to content.maxLines)
        // The URL is replaced by an icon glyph and a link label, and no raw https text is left.
        assertTrue("\ue6c8网页链接 完" in content.text && "https" !in content.text)
        (content.text as Spanned).getSpans(0, content.length(), ClickableSpan::class.java).single().onClick(content)
        // The single ClickableSpan opens a web screen with the URL passed as the url extra.
        assertEquals("https://www.example.com/a", shadowOf(app).nextStartedActivity.getStringExtra("url"))

        // The image grid opens the viewer on the tapped image; a long press reads its QR codes.
        val images = row.findViewById<RecyclerView>(R.id.rv_image)
        // Tapping the second image opens the viewer dialog on page index 1.
        images.getChildAt(1).findViewById<View>(R.id.iv_image).performClick()
        idle()
        val viewer = dialog()
        val pager = all<ViewPager2>(viewer.window!!.decorView).single()
        assertEquals(1, pager.currentItem)
        // The long press goes to the current page's row inside the pager's inner RecyclerView.
        // Comparing against the dialog that was latest before waits for a new menu instead of
        // reusing an old one.
        fun longPress(): Dialog {
            val before = ShadowDialog.getLatestDialog()
            row(pager.getChildAt(0) as RecyclerView, pager.currentItem).itemView.performLongClick()
            waitFor("long-press menu") { ShadowDialog.getLatestDialog() !== before }
            return dialog()
        }
        // With one code in the image, recognizing it opens that URL directly.
        click(longPress(), "识别二维码")
        waitFor("one code opened") { shadowOf(app).nextStartedActivity?.dataString == a }

        pager.currentItem = 2
        click(longPress(), "识别二维码")
        // With two codes the app asks which to open: the first text is the heading and the rest
        // are the codes.
        waitFor("choice of codes") { "识别到多个二维码" in shown(dialog()) }
        assertEquals(setOf(b, c), shown(dialog()).drop(1).toSet())
        click(dialog(), c)
        assertEquals(c, shadowOf(app).nextStartedActivity.dataString)

        // The blank image holds no code, so its menu offers only saving.
        pager.currentItem = 0
        val menu = longPress()
        assertEquals(listOf("保存图片"), shown(menu))
        // Permissions are granted up front, so after the explanation's 去申请 the save goes ahead
        // without a system prompt.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        click(menu, "保存图片")
        click(dialog(), "去申请")
        waitFor("saved") { toast() == "已保存到相册" }
        // The save is a single MediaStore insert into external images, typed as PNG and placed
        // under the Pictures folder.
        val saved = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals(listOf("image/png", Environment.DIRECTORY_PICTURES),
            listOf(MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.RELATIVE_PATH).map { saved.contentValues.getAsString(it) })
    }

    @Test
    fun moreMenuSharesAndLetsUsersBlacklistAndAdminsForbid() {
        // An empty search lists all five seed posts.
        val list = search("")
        assertEquals(5, titles(list).size)
        // Logged out: no 小黑屋, and 举报与拉黑 leads to the login screen.
        val menu = more(list, "路边的银杏黄了")
        assertEquals(listOf("分享", "举报与拉黑"), shown(menu))
        click(menu, "举报与拉黑")
        assertEquals("请先登录", toast())
        assertEquals(LoginActivity::class.java.name, startedClass())

        // Sharing opens an alert dialog whose first entries are the app and the two WeChat
        // targets.
        click(more(list, "路边的银杏黄了"), "分享")
        waitFor("share panel") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(listOf("随手拍", "微信", "微信朋友圈"), shown(dialog()).take(3))

        // As the admin, the menu also offers 小黑屋, which the steps below use.
        login("13800000001", "admin123")
        click(more(list, "小区门口新开了便利店"), "举报与拉黑")
        // Blacklisting this post's author hides every post by that author, leaving two titles.
        click(dialog(), "拉黑")
        waitFor("author 2 hidden") { titles(list) == listOf("路边的银杏黄了", "地铁站出口临时封闭") }
        click(more(list, "路边的银杏黄了"), "小黑屋")
        // Banning a post drops it from the list. An IP ban shows only on the server, so that wait
        // polls bannedIps.
        click(dialog(), "封禁帖子")
        waitFor("post hidden") { titles(list) == listOf("地铁站出口临时封闭") }
        click(more(list, "地铁站出口临时封闭"), "小黑屋")
        click(dialog(), "封禁IP")
        waitFor("ip banned") { "10.0.0.3" in server.bannedIps }
        click(more(list, "地铁站出口临时封闭"), "小黑屋")
        val house = dialog()
        // Banning the account closes the dialog. The author can then no longer log in, and the
        // exception from login carries the server's message.
        click(house, "封禁账号")
        waitFor("account banned") { !house.isShowing }
        assertEquals("账号已被禁用", runCatching { login("13800000003", "vip12345") }.exceptionOrNull()?.message)
    }

    @Test
    fun reportSendsTheChosenReasonAndTheListReloads() {
        login()
        val list = search("")
        click(more(list, "路边的银杏黄了"), "举报与拉黑")
        val dialog = dialog()
        click(dialog, "举报")
        val report = next<ReportActivity>()
        // Post 4 is failed on the server meanwhile; its title vanishing after the result returns
        // proves the list was fetched again.
        server.review(4, 2)
        click(report, "涉黄信息")
        // The report screen finishes by itself with RESULT_OK once the server has accepted the
        // reason.
        waitFor("report sent") { report.isFinishing }
        assertEquals("举报成功，我们会尽快处理", toast())
        assertEquals(Activity.RESULT_OK, shadowOf(report).resultCode)
        // The server received the row's post id and the reason text exactly as chosen.
        assertEquals(2 to "涉黄信息", server.reports.single().let { it.getIntValue("infoId") to it.getString("reportText") })
        // Hands the report's result back to the search screen as the system would on return, which
        // triggers the reload.
        returnResult(list.context as Activity, report)
        waitFor("list reloaded") { "地铁站出口临时封闭" !in titles(list) }
        assertFalse(dialog.isShowing)
    }

    @Test
    fun myPostsShowTheirReviewStatePageAndDelete() {
        // Eight new posts on top of this account's existing ones make 11, so the list needs a
        // second page after the first 10.
        login("13800000003", "vip12345")
        repeat(8) { publish("我的$it") }
        // Post 4 is marked failed so that all three review badges can be seen.
        server.review(4, 2)
        app.startRouter("tqy://local/needLogin/myPublish")
        val list = list(next<MyPublishActivity>())
        waitFor("page 1") { titles(list).size == 10 }
        // Load-more is triggered on the refresher directly, and play lets the app's pending work
        // run before page 2 is awaited.
        refresher(list).autoLoadMore()
        play()
        waitFor("page 2") { titles(list).size == 11 }
        fun badge(title: String) = row(list, title).findViewById<TextView>(R.id.tv_status).text.toString()
        assertEquals(listOf("待审核", "审核通过", "审核失败"), listOf("新店试营业（待审核）", "路边的银杏黄了", "地铁站出口临时封闭").map(::badge))

        // Deleting asks for confirmation; afterwards the list holds 10 rows without the deleted
        // post.
        row(list, "新店试营业（待审核）").findViewById<View>(R.id.iv_delete).performClick()
        idle()
        click(dialog(), "确定")
        waitFor("deleted") { titles(list).size == 10 && "新店试营业（待审核）" !in titles(list) }
    }
}
