/*
 * Runs for each request and reads the token anew, so a login or logout applies to the next call
 * without rebuilding the client.
 */
package com.ixbelix.pat.ui.interceptor

import com.ixbelix.pat.bean.ServiceConfig
import com.ixbelix.pat.ui.cache.UserCache
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Points every request at the current ServiceConfig.API (scheme, host, port) and appends the
 * common parameters to its query.
 */
object ConvertInterceptor : Interceptor {

    private fun commonParams(): Map<String, String> = linkedMapOf(
        "trackId" to UserCache.getToken(),
        "appShort" to "pat",
        "deviceType" to "android",
        "version" to "1.0"
    )

    /** Puts the common parameters into [map] (e.g. the text fields of a multipart upload). */
    fun appendCommonParam(map: MutableMap<String, Any?>) {
        map.putAll(commonParams())
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder()
        // If ServiceConfig.API does not parse as a URL, the request keeps its own scheme, host and
        // port.
        ServiceConfig.API.toHttpUrlOrNull()?.let { url.scheme(it.scheme).host(it.host).port(it.port) }
        // setQueryParameter replaces any value already in the URL, so these fields override
        // same-named ones; a logged-out user sends an empty trackId.
        commonParams().forEach { (k, v) -> url.setQueryParameter(k, v) }
        return chain.proceed(request.newBuilder().url(url.build()).build())
    }
}
