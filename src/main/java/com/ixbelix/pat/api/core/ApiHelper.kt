/*
 * Builds the app's Retrofit services on one shared OkHttp client and Moshi instance. Each call
 * first passes through cacheInterceptor, which saves or replays bodies for @CacheResponse methods,
 * and then through ConvertInterceptor, which retargets it at the current server. create reads
 * ServiceConfig.API and the cache uses SPUtils, so AppCore.app and ServiceConfig.load must run
 * before the first service is made.
 */
package com.ixbelix.pat.api.core

import com.ixbelix.pat.api.core.annotation.CacheResponse
import com.ixbelix.pat.bean.ServiceConfig
import com.ixbelix.pat.ui.interceptor.ConvertInterceptor
import com.ixbelix.pat.ui.utils.SPUtils
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import retrofit2.Invocation
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.IOException

object ApiHelper {

    /** The app's one Moshi: Kotlin classes by reflection. */
    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * Keeps the last successful (code 200) body of a @CacheResponse call in SPUtils, by method and
     * path, and answers with it when the call then fails with an IOException.
     */
    private val cacheInterceptor = Interceptor { chain ->
        val request = chain.request()
        // Retrofit tags each request with its Invocation. Requests made without Retrofit have no
        // tag and pass straight through.
        val method = request.tag(Invocation::class.java)?.method()
        if (method?.isAnnotationPresent(CacheResponse::class.java) != true) {
            return@Interceptor chain.proceed(request)
        }
        // The key holds no host, because ConvertInterceptor has not yet rewritten the URL at this
        // point. For example, a GET to /a/b gives the key sp_key_cache_GET_/a/b.
        val key = "sp_key_cache_${request.method}_${request.url.encodedPath}"
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            // When nothing has been saved, the original IOException is rethrown unchanged.
            val body = SPUtils.getString(key).ifEmpty { throw e }
            return@Interceptor Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                .code(200).message("OK")
                .body(body.toResponseBody("application/json; charset=utf-8".toMediaType()))
                .build()
        }
        val responseBody = response.body
        if (!response.isSuccessful || responseBody == null) return@Interceptor response
        val contentType = responseBody.contentType()
        // string() consumes the body, so a fresh body with the same content type is built below
        // for the caller.
        val body = responseBody.string()
        // A body that is not JSON, or whose code is not 200, is still passed on but is not saved.
        if (runCatching { JSONObject(body).optInt("code") }.getOrNull() == ResultBean.SUCCESS) {
            SPUtils.put(key, body)
        }
        response.newBuilder().body(body.toResponseBody(contentType)).build()
    }

    private val client = OkHttpClient.Builder()
        .addInterceptor(cacheInterceptor)
        .addInterceptor(ConvertInterceptor)
        .build()

    /**
     * A Retrofit service. Its base URL only seeds the service: ConvertInterceptor points every
     * request at the current ServiceConfig.API.
     */
    fun <T> create(c: Class<T>): T = Retrofit.Builder()
        .baseUrl((ServiceConfig.API.toHttpUrlOrNull() ?: "http://127.0.0.1/".toHttpUrl()).resolve("/")!!)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(c)
}
