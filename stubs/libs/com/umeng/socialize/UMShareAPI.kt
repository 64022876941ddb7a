// Stand-in for Umeng share (com.umeng.umsdk:share-*), a WeChat sign-in/share service not reached
// from here: UMShareAPI, UMAuthListener, ShareAction and PlatformConfig.
package com.umeng.socialize

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb

interface UMAuthListener {
    fun onStart(platform: SHARE_MEDIA?)
    fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>)
    fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?)
    fun onCancel(platform: SHARE_MEDIA?, action: Int)
}

class UMShareAPI private constructor() {
    /**
     * Signs in on [platform] and reports the user's profile. With no authorised identity (see
     * [authorizedIdentity]) the sign-in ends cancelled, as when the user backs out.
     */
    fun getPlatformInfo(activity: Activity, platform: SHARE_MEDIA, listener: UMAuthListener) {
        listener.onStart(platform)
        Handler(Looper.getMainLooper()).post {
            val identity = authorizedIdentity
            if (identity != null) listener.onComplete(platform, ACTION_GET_PROFILE, identity)
            else listener.onCancel(platform, ACTION_GET_PROFILE)
        }
    }

    companion object {
        private const val ACTION_GET_PROFILE = 2
        private val instance = UMShareAPI()

        /**
         * Test-only: the identity the next sign-ins report ("openid", "unionid", "name",
         * "iconurl"); null (the default) makes them end cancelled. Stays until reset.
         */
        @VisibleForTesting
        @Volatile
        @JvmStatic
        var authorizedIdentity: Map<String, String>? = null

        @JvmStatic
        fun get(context: Context): UMShareAPI = instance
    }
}

/** The share sheet: lists the display platforms; none can be reached, so nothing is shared. */
class ShareAction(private val activity: Activity) {
    private var platforms: List<SHARE_MEDIA> = emptyList()
    private var media: UMWeb? = null

    fun withMedia(web: UMWeb): ShareAction = apply { media = web }

    fun setDisplayList(vararg platforms: SHARE_MEDIA): ShareAction = apply { this.platforms = platforms.toList() }

    fun open() {
        AlertDialog.Builder(activity)
            .setTitle(media?.title ?: "分享")
            .setItems(platforms.map { it.label }.toTypedArray()) { dialog, _ ->
                dialog.dismiss()
                // Every tap ends here without sharing, whichever platform was picked, whereas
                // Umeng's ShareAction hands the page to the chosen app.
                Toast.makeText(activity, "未安装该应用，未分享", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("取消", null)
            .show()
    }
}

/** Platform keys; nothing is reached with them here. */
object PlatformConfig {
    @JvmStatic
    fun setWeixin(id: String, secret: String) {}
}
