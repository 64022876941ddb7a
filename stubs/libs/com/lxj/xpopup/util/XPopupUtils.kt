// Stand-in for XPopup (com.github.li-xiaojun:XPopup), which no registry serves: the image
// loader used by the image viewer (SmartGlideImageLoader, on Glide), XPopupUtils.saveBmpToAlbum
// and XPermission.
package com.lxj.xpopup.util

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import java.io.File

interface XPopupImageLoader {
    fun loadImage(position: Int, uri: Any, imageView: ImageView)

    /** Blocking: the downloaded image file, or null. Call off the main thread. */
    fun getImageFile(context: Context, uri: Any): File?
}

class SmartGlideImageLoader : XPopupImageLoader {
    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
        Glide.with(imageView).load(uri).into(imageView)
    }

    override fun getImageFile(context: Context, uri: Any): File? =
        runCatching { Glide.with(context).downloadOnly().load(uri).submit().get() }.getOrNull()
}

object XPopupUtils {
    /**
     * Downloads [uri] through [loader] on a worker thread and adds it to the shared Pictures
     * collection (MediaStore); toasts the outcome.
     */
    @JvmStatic
    fun saveBmpToAlbum(context: Context, loader: XPopupImageLoader, uri: Any) {
        val app = context.applicationContext
        Thread {
            val saved = runCatching {
                val file = loader.getImageFile(app, uri) ?: return@runCatching false
                val mime = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    .also { BitmapFactory.decodeFile(file.path, it) }.outMimeType ?: "image/jpeg"
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}.${mime.substringAfter('/')}")
                    put(MediaStore.Images.Media.MIME_TYPE, mime)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    }
                }
                val target = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    ?: return@runCatching false
                app.contentResolver.openOutputStream(target)?.use { out -> file.inputStream().use { it.copyTo(out) } } != null
            }.getOrDefault(false)
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(app, if (saved) "已保存到相册" else "保存失败", Toast.LENGTH_SHORT).show()
            }
        }.start()
    }
}

/**
 * Checks runtime permissions and, when some are missing and the context is an activity, asks for
 * them through the activity's result registry. A group name ("STORAGE") stands for its
 * permissions; any other name is a permission itself.
 */
class XPermission private constructor(private val context: Context, private val permissions: List<String>) {
    interface SimpleCallback {
        fun onGranted()
        fun onDenied()
    }

    private var callback: SimpleCallback? = null

    fun callback(callback: SimpleCallback): XPermission = apply { this.callback = callback }

    fun request() {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback?.onGranted()
            return
        }
        val activity = activityOf(context)
        // A context with no activity behind it gets onDenied here without being asked, whereas
        // XPopup's XPermission starts its own transparent activity so it can ask from any context.
        if (activity == null) {
            callback?.onDenied()
            return
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "XPermission#${++requests}", ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            if (missing.all { result[it] == true }) callback?.onGranted() else callback?.onDenied()
        }
        launcher.launch(missing.toTypedArray())
    }

    companion object {
        private var requests = 0
        private val groups = mapOf(
            "STORAGE" to listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        )

        @JvmStatic
        fun create(context: Context, vararg permissions: String): XPermission =
            XPermission(context, permissions.flatMap { groups[it] ?: listOf(it) }.distinct())

        private tailrec fun activityOf(context: Context?): ComponentActivity? = when (context) {
            is ComponentActivity -> context
            is ContextWrapper -> activityOf(context.baseContext)
            else -> null
        }
    }
}
