/*
 * Declares the Retrofit client for the app's server: phone and WeChat login, captchas, password
 * reset, account info and cancellation, payment setup and Alipay agreements, app config, and
 * article listing, search, upload and moderation. Methods marked FormUrlEncoded send their Field
 * arguments as a form body, while the GET methods take no arguments. Most methods return the
 * server's ResultBean wrapper, but graphicalCaptcha hands back the raw ResponseBody for the caller
 * to read. One shared instance is built lazily by ApiHelper.create and is reached through
 * LOGIN_API_SERVICE or the loginApi property, so every caller uses the same client.
 */
package com.ixbelix.pat.api

import com.ixbelix.pat.api.core.ApiHelper
import com.ixbelix.pat.api.core.ResultBean
import com.ixbelix.pat.api.core.annotation.CacheResponse

import kotlinx.coroutines.CoroutineScope

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Every method is a suspend function returning the body type directly, so Retrofit suspends until
 * the response is parsed and throws on network failure or a non-2xx status instead of returning a
 * wrapper. Where a Field parameter is nullable, such as lat, lon or the unsign id, Retrofit leaves
 * a null argument out of the form.
 */
interface LoginApiService {
    /**
     * 调用此接口完成没有微信和带有微信号的用户登录
     */
    @FormUrlEncoded
    @POST("/api/open/local/user/phone/login")
    suspend fun login(
        @Field("phoneNum") phoneNum: String,
        @Field("pwd") pwd: String,
        @Field("shortCode") shortCode: String
    ): ResultBean<UserInfoBean>

    /**
     * Sends the same single phoneNum field and has the same result type as checkUserExist, but
     * posts to a different path. The Int payload is nullable, so callers must handle missing data.
     */
    @FormUrlEncoded
    @POST("/api/open/local/user/phone/exist")
    suspend fun checkUserExistByPhone(@Field("phoneNum") phoneNum: String): ResultBean<Int?>


    /***
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST("/api/open/local/number/captcha")
    suspend fun numberCaptcha(
        @Field("phoneNum") phoneNum: String,
        @Field("graphicalCaptcha") graphicalCaptcha: String
    ): ResultBean<String?>

    /**
     * 查看用户是否存在
     */
    @FormUrlEncoded
    @POST("/api/open/local/user/check/exist")
    suspend fun checkUserExist(@Field("phoneNum") phoneNum: String): ResultBean<Int?>

    /**
     * 重设密码
     */
    @FormUrlEncoded
    @POST("/api/open/local/user/reset/pwd")
    suspend fun resetPwd(
        @Field("phoneNum") phoneNum: String,
        @Field("pwd") pwd: String,
        @Field("shortCode") shortCode: String
    ): ResultBean<Any?>

    /**
     * 获取用户信息
     */
    @GET("/api/open/local/user/info")
    suspend fun userInfo(): ResultBean<UserInfoBean?>

    /**
     * Takes no parameters and is a plain GET. The wrapped UserContactBean is nullable, so callers
     * must expect a successful call with no contact data.
     */
    @GET("/api/open/local/user/contact")
    suspend fun userContact(): ResultBean<UserContactBean?>

    /**
     * 用户注销
     */
    @GET("/api/open/local/user/cancel")
    suspend fun userCancel(): ResultBean<String?>

    /**
     * 图形验证码
     */
    @FormUrlEncoded
    @POST("/api/open/local/graphical/captcha")
    suspend fun graphicalCaptcha(@Field("phoneNum") phoneNum: String): ResponseBody


    /**
     * 微信登录授权
     */
    @FormUrlEncoded
    @POST("/api/open/local/user/wx/oauth")
    suspend fun wxOauth(
        @Field("headUrl") headUrl: String,
        @Field("nickName") nickName: String,
        @Field("openId") openId: String,
        @Field("unionId") unionId: String
    ): ResultBean<UserInfoBean>

    /**
     * 获取付费项
     */
    @GET("/api/open/local/welfare")
    suspend fun welfare(): ResultBean<List<WelfareTypeBean>>

    /**
     * 获取微信prepayId
     */
    @FormUrlEncoded
    @POST("/api/open/local/pay/wx/getPrepayId")
    suspend fun getPrepayId(
        @Field("payChannel") payChannel: Int = 1, @Field("productId") productId: String
    ): ResultBean<WxPayData?>

    /**
     * 获取支付宝签约url
     */
    @FormUrlEncoded
    @POST("/api/open/ali/pay/agreement/pay")
    suspend fun aliAgreementPay(@Field("productId") productId: String): ResultBean<String?>

    /**
     * 获取应用配置信息
     */
    @GET("/api/open/local/app/init")
    suspend fun appInit(): ResultBean<AppConfig?>

    /**
     * 获取附近文章
     */
    @FormUrlEncoded
    @POST("/api/open/local/home/nearby")
    suspend fun nearby(
        @Field("categoryId") categoryId: Int,
        @Field("lat") lat: Double?,
        @Field("lon") lon: Double?,
        @Field("pageIndex") pageIndex: Int
    ): ResultBean<List<ArticleBean>?>

    /**
     * 搜索文章
     */
    @FormUrlEncoded
    @POST("/api/open/local/search")
    suspend fun search(
        @Field("queryWord") queryWord: String,
        @Field("pageIndex") pageIndex: Int
    ): ResultBean<List<ArticleBean>?>

    /**
     * 上传文件
     */
    @POST("/api/open/local/upload")
    suspend fun upload(@Body body: RequestBody): ResultBean<Map<String, Any>?>

    /**
     * 删除我的文章
     */
    @FormUrlEncoded
    @POST("/api/open/local/del")
    suspend fun myArticleDel(@Field("id") id: Int): ResultBean<Any>

    /**
     * 我的文章
     */
    @FormUrlEncoded
    @POST("/api/open/local/my")
    suspend fun myArticle(@Field("pageIndex") pageIndex: Int): ResultBean<List<ArticleBean>?>

    /**
     * 禁言
     */
    @FormUrlEncoded
    @POST("/api/open/local/forbidden")
    suspend fun forbidden(
        @Field("id") id: Int,
        @Field("type") type: Int
    ): ResultBean<Any>

    /**
     * 拉黑
     */
    @FormUrlEncoded
    @POST("/api/open/local/blacklist/add")
    suspend fun blacklistAdd(@Field("blackUid") blackUid: Int): ResultBean<String>

    /**
     * 举报
     */
    @FormUrlEncoded
    @POST("/api/open/local/report")
    suspend fun report(
        @Field("infoId") infoId: Int,
        @Field("reportText") reportText: String
    ): ResultBean<String?>

    /**
     * 分类
     */
    @CacheResponse
    @GET("/api/open/local/category/list")
    suspend fun category(): ResultBean<List<CategoryBean>>

    /**
     * 协议查询
     */
    @FormUrlEncoded
    @POST("/api/open/ali/pay/agreement/query")
    suspend fun agreementQuery(@Field("appShort") appShort: String): ResultBean<List<AgreementQuery>>

    /**
     * 协议解约
     */
    @FormUrlEncoded
    @POST("/api/open/ali/pay/agreement/unsign")
    suspend fun agreementUnsign(@Field("id") id: Int?): ResultBean<Any>

}

/**
 * Kotlin's default lazy is synchronized, so ApiHelper.create runs once on first access even when
 * several threads race. Every later read returns that same proxy. If create throws, no value is
 * stored and the next access tries again.
 */
val LOGIN_API_SERVICE by lazy { ApiHelper.create(LoginApiService::class.java) }

/**
 * Ignores its CoroutineScope receiver and returns the shared singleton. It lets code inside launch
 * or async blocks write loginApi.login(...) without a separate reference.
 */
val CoroutineScope.loginApi: LoginApiService
    get() = LOGIN_API_SERVICE
