/*
 * Holds one image slot for the picker and its preview, and turns a picked content Uri into a
 * readable file when a real path is needed.
 */
package com.ixbelix.pat.ui.tool.image.select.domain

import android.net.Uri
import com.ixbelix.pat.ui.AppCore
import java.io.File

/**
 * A picked image (path: a content Uri string or a file path), a remote image (url) or, with
 * resId > 0, the add-image tile.
 */
class ImageSelectBean {
    var resId: Int = 0
    var path: String = ""
    var url: String? = null
    var isShowError: Boolean = false

    /** Display name of the picked file, when known. */
    var name: String? = null

    /** A file path of the image: path itself, or for a content Uri a copy in the cache directory. */
    fun getRealPath(): String {
        if (!path.startsWith("content://")) return path
        // The file name is derived from the hash of the Uri string, so the same Uri always maps to
        // the same cache file, which each call overwrites.
        val file = File(AppCore.app.cacheDir, "select_${path.hashCode()}")
        AppCore.app.contentResolver.openInputStream(Uri.parse(path))?.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.path
    }

    /**
     * Without a display name, the last path segment is used: "/a/b/c.jpg" gives "c.jpg".
     */
    fun getFileName(): String? = name ?: path.substringAfterLast('/')
}
