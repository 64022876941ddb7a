/*
 * Calls the app's login API service directly against the stub server in `server` and checks the
 * data each call yields once `toData` has unwrapped it. `call` and `fails` wrap one suspend
 * service call in `runBlocking`, so each test reads as a straight sequence of requests. `fails`
 * expects `toData` to throw `FirmException` and returns its message, which is the server's error
 * text. The token lives in `UserCache` and the base URL in `ServiceConfig.API`, and tests change
 * both between calls to show that the next request uses whatever is current. Steps within a test
 * depend on their order, because later assertions read the users, codes, posts and bans left by
 * earlier calls.
 */
package com.ixbelix.pat

import android.content.Intent
import com.alibaba.fastjson.JSONObject
import com.ixbelix.pat.api.LOGIN_API_SERVICE
import com.ixbelix.pat.api.LoginApiService
import com.ixbelix.pat.api.UserInfoBean
import com.ixbelix.pat.api.core.FirmException
import com.ixbelix.pat.api.core.ResultBean
import com.ixbelix.pat.api.core.launchUI
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.api.loginApi
import com.ixbelix.pat.bean.ServiceConfig
import com.ixbelix.pat.ui.activity.commom.GuideActivity
import com.ixbelix.pat.ui.api.ApiObserver
import com.ixbelix.pat.ui.cache.UserCache
import com.ixbelix.pat.ui.interceptor.ConvertInterceptor
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer
import java.io.IOException
import java.net.URL
import java.net.URLDecoder

/** The network layer (LoginApiService, ApiHelper, ConvertInterceptor, ResultBean, ApiObserver, UserCache) against the server. */
class NetworkTest : AppTest() {

    /**
     * Runs one suspend call on LOGIN_API_SERVICE synchronously and unwraps its ResultBean with
     * toData. A failed result therefore surfaces as the exception toData throws, and an
     * IOException passes through untouched.
     */
    private fun <T> call(block: suspend LoginApiService.() -> ResultBean<T>): T? =
        runBlocking { LOGIN_API_SERVICE.block().toData() }

    /**
     * The negative twin of call: the test fails unless toData throws FirmException, and the
     * exception's message is returned so the server's error text can be compared. A success or any
     * other exception type makes assertThrows fail.
     */
    private fun fails(block: suspend LoginApiService.() -> ResultBean<*>): String? =
        assertThrows(FirmException::class.java) { runBlocking { LOGIN_API_SERVICE.block().toData() } }.message

    @Test
    fun accountsRegisterLoginResetWechatAndCancel() {
        // A phone with no account yet: checkUserExistByPhone answers 0 for it, and checkUserExist
        // answers 1 once it is registered.
        val phone = "13900000009"
        assertEquals(0, call { checkUserExistByPhone(phone) })
        // The graphical captcha comes back as a raw body. Bytes 1 to 3 of any PNG signature spell
        // PNG, so this proves an image was served without decoding it.
        val png = runBlocking { LOGIN_API_SERVICE.graphicalCaptcha(phone).bytes() }
        assertEquals("PNG", String(png, 1, 3))
        // A wrong graphical code is refused. The right one, read back with lastCaptcha, makes the
        // server issue the six-digit SMS code that lastSmsCode returns.
        assertEquals("图形验证码错误", fails { numberCaptcha(phone, "0000") })
        call { numberCaptcha(phone, server.lastCaptcha(phone)!!) }
        val code = server.lastSmsCode(phone)!!
        assertTrue(code.matches(Regex("\\d{6}")))

        // An unknown phone registers with the SMS code; the common params reach the server (deviceType).
        UserCache.saveToken(call { login(phone, "pw1", code) }!!.trackId)
        assertEquals(1, call { checkUserExist(phone) })
        assertEquals("android", call { userInfo() }!!.deviceType)
        // With an empty SMS code the login is checked by password alone, so the old password's
        // replacement is rejected with the server's message.
        assertEquals("密码错误", fails { login(phone, "pw2", "") })
        // Resetting needs a fresh SMS code, so a new number captcha is requested first; afterwards
        // only pw2 logs in.
        call { numberCaptcha(phone, server.lastCaptcha(phone)!!) }
        call { resetPwd(phone, "pw2", server.lastSmsCode(phone)!!) }
        // The nick name is the server's default for a phone-registered user, built from the
        // phone's last four digits.
        assertEquals("用户0009", call { login(phone, "pw2", "") }!!.nickName)

        // The first wxOauth with new ids creates a user under the given nick name. A second call
        // with the same ids and an empty name returns the same uid, so the ids, not the name, pick
        // the account.
        val wx = call { wxOauth("", "微信用户", "open-1", "union-1") }!!
        assertEquals("微信用户", wx.nickName)
        assertEquals(wx.uid, call { wxOauth("", "", "open-1", "union-1") }!!.uid)
        assertEquals("service@pat.example.com", call { userContact() }!!.email)

        // Cancelling removes the user and their posts.
        login()
        call { userCancel() }
        assertEquals(0, call { checkUserExistByPhone("13800000002") })
        // nearby with null coordinates still lists posts, so it can show that no post by uid 2
        // survives.
        assertTrue(call { nearby(0, null, null, 1) }!!.none { it.uid == 2 })
        // After cancelling, the saved token no longer authenticates.
        assertEquals("请先登录", fails { userInfo() })
    }

    @Test
    fun appInitAndCategoriesTheCategoriesCachedForWhenTheServerIsGone() {
        val config = call { appInit() }!!
        // openGraphicalCaptcha is 1 by default; another test sets it to 0 to skip the image
        // captcha.
        assertEquals(1, config.openGraphicalCaptcha)
        assertEquals("随手拍", config.shareInfo.title)
        val categories = call { category() }!!
        assertEquals(listOf("身边事", "美食", "出行", "求助"), categories.map { it.categoryName })
        // Image URLs are absolute on the server's own base URL.
        assertTrue(categories[0].imgUrl.startsWith(server.baseUrl))

        // Once the server is stopped, category is still answered from the copy kept by the earlier
        // call. appInit has no such copy, so its IOException reaches the caller.
        server.stop()
        assertEquals(categories, call { category() })
        assertThrows(IOException::class.java) { call { appInit() } }
    }

    @Test
    fun nearbySearchUploadMyPostsAndDelete() {
        // The first argument filters by category: 0 returns all five seed posts and 2 only post 3.
        // Page 2 is empty, so one page holds every seed post.
        assertEquals(listOf(3, 1, 2, 5, 4), call { nearby(0, 30.2590, 120.1700, 1) }!!.map { it.id })
        assertEquals(listOf(3), call { nearby(2, 30.2590, 120.1700, 1) }!!.map { it.id })
        assertTrue(call { nearby(0, 30.2590, 120.1700, 2) }!!.isEmpty())
        // Each keyword matches exactly one seed post.
        assertEquals(listOf(2), call { search("银杏", 1) }!!.map { it.id })
        assertEquals(listOf(1), call { search("24小时", 1) }!!.map { it.id })

        // Upload as the publish screen builds it: fields with the common params, then the image files.
        login()
        val image = byteArrayOf(1, 2, 3, 4)
        val fields = JSONObject(mapOf("title" to "新帖", "content" to "内容", "categoryId" to 1,
            "latitude" to 30.2591, "longitude" to 120.1701))
        // Multipart fields are added by hand here, so the common params go in through
        // appendCommonParam before the parts are built. Each value is sent as its string form.
        ConvertInterceptor.appendCommonParam(fields)
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            fields.forEach { (k, v) -> addFormDataPart(k, v.toString()) }
            addFormDataPart("files", "a.png", image.toRequestBody("image/png".toMediaType()))
        }.build()
        // upload answers a map whose id is a JSON number, and going through Number accepts either
        // Integer or Long.
        val id = (call { upload(body) }!!["id"] as Number).toInt()
        val mine = call { myArticle(1) }!!.first()
        // A new post starts in state 0 and stays out of nearby until server.review approves it.
        // After that it appears second at these coordinates.
        assertEquals(id to 0, mine.id to mine.state)
        // The stored image is fetched back over its URL and must equal the four uploaded bytes.
        assertArrayEquals(image, URL(mine.images.single().infoUrl).readBytes())
        assertTrue(call { nearby(0, 30.2590, 120.1700, 1) }!!.none { it.id == id })
        server.review(id)
        assertEquals(id, call { nearby(0, 30.2590, 120.1700, 1) }!![1].id)

        // Deleting another user's post is refused, while deleting one's own removes it from
        // myArticle.
        assertEquals("无权删除", fails { myArticleDel(2) })
        call { myArticleDel(id) }
        assertTrue(call { myArticle(1) }!!.none { it.id == id })
    }

    @Test
    fun reportBlacklistAndForbiddenForAdminsOnly() {
        login()
        call { report(2, "广告") }
        // reports holds the JSON each report sent, so infoId reads back as the reported post.
        assertEquals(2, server.reports.single()["infoId"])
        // Blacklisting user 3 hides that author's posts from this user's nearby list.
        call { blacklistAdd(3) }
        assertTrue(call { nearby(0, null, null, 1) }!!.none { it.uid == 3 })
        // forbidden needs admin rights. Its first argument picks the kind of ban, as the assertion
        // after each call shows: 2 hides a post from search, 1 adds an IP to bannedIps, 4 disables
        // an account.
        assertEquals("无权限", fails { forbidden(2, 2) })

        login("13800000001", "admin123")
        assertTrue(call { search("银杏", 1) }!!.isNotEmpty())
        call { forbidden(2, 2) }
        assertTrue(call { search("银杏", 1) }!!.isEmpty())
        call { forbidden(1, 3) }
        assertEquals(setOf("10.0.0.2"), server.bannedIps)
        call { forbidden(4, 1) }
        // A disabled account can no longer log in, even with the right password.
        assertEquals("账号已被禁用", fails { login("13800000003", "vip12345", "") })
    }

    @Test
    fun welfareAndVipOrdersStayUnpaidWhileSignedAgreementsCanBeEnded() {
        val groups = call { welfare() }!!
        assertEquals(listOf("精选", "优惠", "领取", "活动", "新版"), groups.map { it.categoryTitle })
        // Only the second group's items are checked, in order.
        assertEquals(listOf("咖啡第二杯半价", "电影票立减10元"), groups[1].items.map { it.infoTitle })

        login("13800000003", "vip12345")
        // The WeChat order is checked by shape only: a fixed package value and a prepay id
        // starting with wx.
        val wx = call { getPrepayId(productId = "com.ixbelix.pat.month") }!!
        assertEquals("Sign=WXPay", wx.packageValue)
        assertTrue(wx.prepayId.startsWith("wx"))
        // The Alipay order string comes back URL-encoded; decoding it shows the method name and
        // the product name in plain text.
        val order = URLDecoder.decode(call { aliAgreementPay("com.ixbelix.pat.week") }!!, "UTF-8")
        assertTrue("alipay.trade.app.pay" in order && "周会员" in order)

        // The unpaid order is no agreement; the signed one can be ended.
        val agreements = call { agreementQuery("pat") }!!
        // Only the account's signed agreement is listed for the key pat. The weekly order just
        // placed is unpaid and left out.
        assertEquals(listOf("月度会员"), agreements.map { it.productName })
        call { agreementUnsign(agreements[0].id) }
        assertTrue(call { agreementQuery("pat") }!!.isEmpty())
    }

    @Test
    fun aWrongSmsCodeReachesTheScreenAsAFirmExceptionToastedByApiObserver() {
        // With the graphical captcha switched off, numberCaptcha accepts an empty image code and
        // issues the SMS code at once.
        server.openGraphicalCaptcha = 0
        val phone = "13900000008"
        call { numberCaptcha(phone, "") }
        val right = server.lastSmsCode(phone)!!
        // A six-digit code that is sure to differ from the real one.
        val wrong = if (right == "000000") "111111" else "000000"
        assertEquals("验证码错误或已过期", fails { login(phone, "pw", wrong) })

        val activity = start<GuideActivity>(Intent(app, GuideActivity::class.java))
        var user: UserInfoBean? = null
        // Through launchUI the same FirmException goes to ApiObserver, which toasts its message
        // and never calls the success block, so user stays null.
        activity.launchUI({ loginApi.login(phone, "pw", wrong).toData() }, ApiObserver(activity) { user = it })
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "验证码错误或已过期" }
        assertNull(user)
        // With the right code the success block receives the user, and no dialog is left showing
        // when it ends.
        activity.launchUI({ loginApi.login(phone, "pw", right).toData() }, ApiObserver(activity) { user = it })
        waitFor("the login") { user != null }
        assertFalse(dialog().isShowing)
    }

    @Test
    fun theTokenFollowsUserCacheAndAServerSwitchAppliesToTheNextCall() {
        // Without a saved token, every authenticated call fails with the login message.
        assertEquals("请先登录", fails { userInfo() })
        login()
        assertTrue(UserCache.isLogin())
        // login() also fills UserCache with the user info, not only the token.
        assertEquals("小王", UserCache.userInfoBean.nickName)
        assertEquals("小王", call { userInfo() }!!.nickName)

        // The second server does not know this token. A failing userInfo therefore proves the
        // request went to the new ServiceConfig.API, and switching back restores the session.
        val other = StubServer().start()
        try {
            ServiceConfig.API = other.baseUrl
            assertEquals("请先登录", fails { userInfo() })
            ServiceConfig.API = server.baseUrl
            assertEquals("小王", call { userInfo() }!!.nickName)
        } finally {
            // other is stopped even when an assertion fails, so it does not outlive the test.
            other.stop()
        }
        // logout clears the token, so the next call is unauthenticated again.
        UserCache.logout()
        assertFalse(UserCache.isLogin())
        assertEquals("请先登录", fails { userInfo() })
    }
}
