/*
 * Holds the server choice. The companion's static fields are the URLs and tags in use: they start
 * at a local default, load overwrites them at start-up from what SPUtils saved, and
 * getCurrentServiceConfig reads them back as a Current snapshot. ServiceConfig instances only
 * describe the choices that getServiceConfigs offers. ApiHelper reads API for every service it
 * creates.
 */
package com.ixbelix.pat.bean

import com.ixbelix.pat.ui.utils.SPUtils

/**
 * One selectable server (ServiceConfigActivity's lists), and in the companion the server in use.
 */
class ServiceConfig(
    val serviceName: String,
    val apiUrl: String,
    val h5Url: String,
    val serviceTag: String,
    var check: Boolean = false
) {

    /** The server in use, with the tag each list has selected ("" for none). */
    class Current(
        val apiUrl: String,
        val h5Url: String,
        val totalServiceTag: String,
        val apiServiceTag: String,
        val h5ServiceTag: String
    )

    companion object {
        private const val DEFAULT_URL = "http://127.0.0.1:8080"
        private const val DEFAULT_TAG = "local"

        /** New instances every call, so each list keeps its own check state. */
        @JvmStatic
        fun getServiceConfigs(): MutableList<ServiceConfig> = mutableListOf(
            ServiceConfig("正式", "https://api.pat.example", "https://h5.pat.example", "release"),
            ServiceConfig("本机", DEFAULT_URL, DEFAULT_URL, DEFAULT_TAG)
        )

        /** The API base URL, read on every request. */
        @JvmStatic
        var API: String = DEFAULT_URL

        @JvmStatic
        var H5: String = DEFAULT_URL

        @JvmStatic
        var TOTAL_SERVICE_TAG: String? = DEFAULT_TAG

        @JvmStatic
        var API_SERVICE_TAG: String? = DEFAULT_TAG

        @JvmStatic
        var H5_SERVICE_TAG: String? = DEFAULT_TAG

        /** At app start: the values ServiceConfigActivity saved (save checked) replace the defaults. */
        @JvmStatic
        fun load() {
            // An empty stored string counts as unsaved, so the default stays. For example, if only
            // sp_key_api was saved, API changes and the other four fields keep their values.
            fun saved(key: String): String? = SPUtils.getString(key).ifEmpty { null }
            saved("sp_key_api")?.let { API = it }
            saved("sp_key_h5")?.let { H5 = it }
            saved("sp_key_total_service_tag")?.let { TOTAL_SERVICE_TAG = it }
            saved("sp_key_api_service_tag")?.let { API_SERVICE_TAG = it }
            saved("sp_key_h5_service_tag")?.let { H5_SERVICE_TAG = it }
        }

        /**
         * Null tags become "", so a Current always holds non-null strings.
         */
        @JvmStatic
        fun getCurrentServiceConfig() = Current(
            API, H5, TOTAL_SERVICE_TAG.orEmpty(), API_SERVICE_TAG.orEmpty(), H5_SERVICE_TAG.orEmpty()
        )

        /** Restores the defaults in memory (the local server). */
        @JvmStatic
        fun reset() {
            // The saved preferences are left as they are, so the next load brings them back.
            API = DEFAULT_URL
            H5 = DEFAULT_URL
            TOTAL_SERVICE_TAG = DEFAULT_TAG
            API_SERVICE_TAG = DEFAULT_TAG
            H5_SERVICE_TAG = DEFAULT_TAG
        }
    }
}
