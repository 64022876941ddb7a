/*
 * Keeps the login session in shared preferences through SPUtils. isLogin is true exactly when a
 * non-empty token is stored. The user bean is stored as Moshi JSON and rebuilt from it on every
 * read.
 */
package com.ixbelix.pat.ui.cache

import com.ixbelix.pat.api.UserInfoBean
import com.ixbelix.pat.api.core.ApiHelper
import com.ixbelix.pat.ui.utils.SPUtils

/**
 * The logged-in user: the token (the user's trackId) and the user as JSON, both in SPUtils.
 */
object UserCache {
    private const val KEY_TOKEN = "sp_key_token"
    private const val KEY_USER = "sp_key_user_info"

    private val adapter by lazy { ApiHelper.moshi.adapter(UserInfoBean::class.java) }

    /** The login token, "" when logged out. */
    fun getToken(): String = SPUtils.getString(KEY_TOKEN)

    fun isLogin(): Boolean = getToken().isNotEmpty()

    fun saveToken(token: String) {
        SPUtils.put(KEY_TOKEN, token)
    }

    /** A copy read from storage (an empty bean when none is saved); change it, then save it. */
    var userInfoBean: UserInfoBean
        get() = SPUtils.getString(KEY_USER).ifEmpty { null }
            ?.let { runCatching { adapter.fromJson(it) }.getOrNull() } ?: UserInfoBean()
        set(value) = saveUserInfoBean(value)

    fun saveUserInfoBean(bean: UserInfoBean) {
        SPUtils.put(KEY_USER, adapter.toJson(bean))
    }

    fun logout() {
        // Both keys are removed in one edit, so the token and the user are cleared together.
        SPUtils.edit {
            remove(KEY_TOKEN)
            remove(KEY_USER)
        }
    }
}
