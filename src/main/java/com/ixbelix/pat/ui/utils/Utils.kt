/*
 * Window helpers that hide the soft keyboard and draw the content beneath a transparent status bar
 * with light or dark icons.
 */
package com.ixbelix.pat.ui.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

object Utils {

    fun hideSoftInput(activity: Activity) {
        // With nothing focused, the decor view still supplies a window token, so the keyboard can
        // be hidden anyway.
        val view = activity.currentFocus ?: activity.window.decorView
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Lays the content out under a transparent status bar. */
    fun invasionStatusBar(activity: Activity) {
        activity.window.apply {
            // A translucent-status flag would override statusBarColor, and the system paints that
            // color only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // The existing visibility bits are kept by OR-ing the new ones in.
            decorView.systemUiVisibility = decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            statusBarColor = Color.TRANSPARENT
        }
    }

    /** [dark] true: dark status-bar icons and text (for light backgrounds). */
    fun setDefaultStatusBarFont(activity: Activity, dark: Boolean) {
        val decorView = activity.window.decorView
        val flags = decorView.systemUiVisibility
        // Clearing with and-inv removes only the light-status-bar bit and leaves the other flags
        // as they were.
        decorView.systemUiVisibility = if (dark) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
