package com.ixbelix.pat.ui.helper

import com.ixbelix.pat.api.AppConfig
import com.ixbelix.pat.api.LoginApiService
import com.ixbelix.pat.api.UserInfoBean
import com.ixbelix.pat.api.core.launchUI
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.api.loginApi
import com.ixbelix.pat.ui.api.ApiObserver
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.cache.UserCache

object AppConfigHelper {

    /**
     * Cached for the process lifetime after the first success; failures are not stored, so the
     * next call requests again.
     */
    private var mAppConfig: AppConfig? = null

    /**
     * 加载应用配置
     */
    fun loadAppConfig(activity: BaseActivity<*>, call: (AppConfig?) -> Unit) {
        // A cached config is handed back at once, with no request.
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
        if (!UserCache.isLogin()) {
            return
        }
        val bean: UserInfoBean? = api.userInfo().toData()
        // A null response leaves the cache untouched; only these five fields are overwritten and
        // the rest of the cached bean is kept.
        bean?.let {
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
