@file:JvmName("LoginApi")

package com.ixbelix.pat.api

import kotlinx.coroutines.CoroutineScope

/** The shared service, as `getLoginApi()` inside coroutine code. */
fun CoroutineScope.getLoginApi(): LoginApiService = loginApi

/** The shared service, as `getLoginApi(scope)`. */
@JvmName("getLoginApiOf")
fun getLoginApi(scope: CoroutineScope): LoginApiService = scope.loginApi
