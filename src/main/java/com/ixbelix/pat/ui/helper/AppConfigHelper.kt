/*
 * Fetches and keeps the app configuration in memory, refreshes the cached user profile, and
 * decodes QR or DataMatrix codes from an image URL. loadAppConfig returns the stored config if
 * there is one and otherwise requests it through launchUI. It stores only a successful result, so
 * a failed request is tried again on the next call.
 */
package com.ixbelix.pat.ui.helper

import com.bumptech.glide.Glide
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.ixbelix.pat.api.AppConfig
import com.ixbelix.pat.api.LoginApiService
import com.ixbelix.pat.api.UserInfoBean
import com.ixbelix.pat.api.core.launchUI
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.api.loginApi
import com.ixbelix.pat.ui.api.ApiObserver
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.cache.UserCache
import com.lxj.xpopup.util.SmartGlideImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AppConfigHelper {

    /**
     * Null until the first successful appInit response; nothing in this object clears it.
     */
    private var mAppConfig: AppConfig? = null

    /**
     * 加载应用配置
     */
    fun loadAppConfig(activity: BaseActivity<*>, call: (AppConfig?) -> Unit) {
        // run returns the callback's Unit, so the elvis branch runs only when no config is stored.
        mAppConfig?.run {
            call(this)
        } ?: activity.launchUI({
            loginApi.appInit().toData()
        }, ApiObserver(
            activity,
            showLoading = false,
            onResultSuccess = {
                mAppConfig = it
                call(mAppConfig)
            },
            onResultFailure = {
                call(null)
            }
        ))

    }

    /**
     * 已登录时刷新缓存中的用户信息
     */
    suspend fun refreshUserInfo(api: LoginApiService) {
        // Does nothing when logged out; a null response also leaves the cache untouched.
        if (!UserCache.isLogin()) {
            return
        }
        val bean: UserInfoBean? = api.userInfo().toData()
        bean?.let {
            // Listed fields are copied onto the existing cached bean, so any other fields keep
            // their cached values.
            val userInfoBean = UserCache.userInfoBean
            userInfoBean.identity = it.identity
            userInfoBean.expireTime = it.expireTime
            userInfoBean.nickName = it.nickName
            userInfoBean.loginName = it.loginName
            userInfoBean.headUrl = it.headUrl
            UserCache.saveUserInfoBean(userInfoBean)
        }
    }

}

val mSmartGlideImageLoader = SmartGlideImageLoader()

fun BaseActivity<*>.decodeWithBitmap(url: String, result: (Array<HmsScan>?) -> Unit) {
    launchUI({
        // submit().get() blocks until the image loads, hence the IO dispatcher.
        val mBitmap = withContext(Dispatchers.IO) {
            Glide.with(this@decodeWithBitmap)
                .asBitmap().load(url).submit().get()
        }

        //构造解析器配置参数
        val options =
            HmsScanAnalyzerOptions.Creator().setHmsScanTypes(
                HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE
            ).setPhotoMode(true).create()
        // 调用ScanUtil.decodeWithBitmap解析方法获取解析结果，返回object对象，包括条码内容
        ScanUtil.decodeWithBitmap(
            this@decodeWithBitmap, mBitmap, options
        )
    }, ApiObserver(
        onResultSuccess = {
            if (it.isNullOrEmpty()) {
                // Null and empty results both reach the caller as null.
                result(null)
            } else {
                result(it)
            }
        }, onResultFailure = {
            result(null)
        }
    ))
}

fun BaseActivity<*>.scan() {
}
