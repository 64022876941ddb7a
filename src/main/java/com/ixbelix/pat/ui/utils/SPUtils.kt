/*
 * A thin wrapper over one private SharedPreferences file, with typed reads and asynchronous
 * writes.
 */
package com.ixbelix.pat.ui.utils

import android.content.Context
import android.content.SharedPreferences
import com.ixbelix.pat.ui.AppCore

/** The app's one SharedPreferences file. */
object SPUtils {
    /**
     * Fetched on every access; the platform returns the same instance for the same file name.
     */
    private val sp: SharedPreferences
        get() = AppCore.app.getSharedPreferences("pat_sp", Context.MODE_PRIVATE)

    /**
     * The typed getters throw ClassCastException when the key holds a value of another type, for
     * example an Int read as a Boolean.
     */
    fun getBoolean(key: String, default: Boolean = false): Boolean = sp.getBoolean(key, default)

    fun getString(key: String, default: String = ""): String = sp.getString(key, default) ?: default

    fun getInt(key: String, default: Int = 0): Int = sp.getInt(key, default)

    /** Stores a Boolean, Int, Long, Float or String; anything else as its toString(). */
    fun put(key: String, value: Any) = edit {
        when (value) {
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            else -> putString(key, value.toString())
        }
    }

    /**
     * Inside edit's block the Editor receiver is nearer than this object, so remove resolves to
     * Editor.remove and does not recurse.
     */
    fun remove(key: String) = edit { remove(key) }

    fun edit(block: SharedPreferences.Editor.() -> Unit) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after put already sees the new value.
        sp.edit().apply(block).apply()
    }
}
