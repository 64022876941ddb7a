/*
 * Starts the application in two stages. onCreate only records the instance and loads the saved
 * server choice. The companion's init starts the router and the third-party SDKs after privacy
 * consent. init compares against the stored instance, so its body runs at most once per process.
 */
package com.ixbelix.pat

import android.app.Application
import android.graphics.Typeface

import com.amap.api.location.AMapLocationClient
import com.didi.drouter.api.DRouter
import com.ixbelix.pat.bean.ServiceConfig
import com.ixbelix.pat.ui.AppCore
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Set before the privacy consent, so SPUtils, toasts and colours work from the splash on.
        AppCore.app = this
        // This must follow AppCore.app, because ServiceConfig.load reads SPUtils.
        ServiceConfig.load()
    }

    companion object {
        lateinit var instance: App

        /** The typeface of post texts; no icon font file ships, so it is the default one. */
        var iconFontTypeface: Typeface? = Typeface.DEFAULT

        private var initialized: App? = null

        /**
         * Starts the SDKs once the user has accepted the privacy policy. Later calls do nothing.
         */
        @JvmStatic
        fun init() {
            // onCreate must have set instance before this line; otherwise the lateinit read
            // throws.
            if (initialized === instance) return
            initialized = instance
            AppCore.init(instance)
            DRouter.init(instance)
            // The project names no Umeng or WeChat keys.
            UMConfigure.init(instance, null, "pat", UMConfigure.DEVICE_TYPE_PHONE, null)
            PlatformConfig.setWeixin("", "")
            AMapLocationClient.updatePrivacyShow(instance, true, true)
            AMapLocationClient.updatePrivacyAgree(instance, true)
        }
    }
}
