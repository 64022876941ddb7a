/*
 * The update check writes only the calling activity's simple class name to the info log.
 */
package com.ixbelix.pat.ui.helper

import android.app.Activity
import android.util.Log

/**
 * The app has no update server, so the check only logs.
 */
object AppUpdateHelper {
    fun initUpdate(activity: Activity) {
        Log.i("AppUpdateHelper", "update check skipped for ${activity.javaClass.simpleName}: no update server")
    }
}
