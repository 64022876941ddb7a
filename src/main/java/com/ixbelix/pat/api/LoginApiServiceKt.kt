@file:JvmName("LoginApiServiceKt")

package com.ixbelix.pat.api

import com.ixbelix.pat.api.core.ApiHelper

import kotlinx.coroutines.CoroutineScope

/**
 * Built on first access and then shared. Kotlin's default lazy mode is synchronized, so concurrent
 * first calls still create one instance.
 */
val LOGIN_API_SERVICE by lazy { ApiHelper.create(LoginApiService::class.java) }

/**
 * The receiver is ignored and every scope gets the same service. This only keeps suspend calls
 * written inside coroutine code.
 */
val CoroutineScope.loginApi: LoginApiService
    get() = LOGIN_API_SERVICE
