/*
 * Reports and clears Glide's caches: the size is summed over the files in the disk-cache folder,
 * and clearing follows Glide's thread rules.
 */
package com.ixbelix.pat.utils

import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.cache.DiskCache
import com.ixbelix.pat.ui.AppCore
import java.io.File
import java.text.DecimalFormat
import kotlin.concurrent.thread

/** Size and clearing of Glide's disk cache (its default folder in the app's cache dir). */
object GlideCatchUtil {

    private fun cacheDir() = File(AppCore.app.cacheDir, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR)

    /** E.g. "0KB", "356.4KB", "1.2MB". */
    fun getCacheSize(): String {
        // walkBottomUp also visits subfolders; a missing folder yields no files and is counted as
        // zero bytes.
        val size = cacheDir().walkBottomUp().filter { it.isFile }.sumOf { it.length() }
        val format = DecimalFormat("0.#")
        val kb = size / 1024.0
        return when {
            kb < 1024 -> format.format(kb) + "KB"
            // Example: 1,572,864 bytes is 1536 KB, which is not below 1024, so the result is 1536
            // / 1024 = "1.5MB".
            kb < 1024 * 1024 -> format.format(kb / 1024) + "MB"
            else -> format.format(kb / 1024 / 1024) + "GB"
        }
    }

    /** Clears the memory and disk caches; returns once the disk cache is empty. */
    fun cleanCatchDisk() {
        val glide = Glide.get(AppCore.app)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Glide requires clearMemory to run on the main thread, so it runs only in this
            // branch.
            glide.clearMemory()
            // Glide clears its disk cache only off the main thread.
            thread { glide.clearDiskCache() }.join()
        } else {
            glide.clearDiskCache()
        }
    }
}
