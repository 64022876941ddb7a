// Stand-in for Sofia (com.yanzhenjie:sofia), which no registry serves: the status-bar calls of
// Utils and the StatusView widget.
package com.yanzhenjie.sofia

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager

object Utils {
    /** Lays the content out under a transparent status bar. */
    @JvmStatic
    fun invasionStatusBar(activity: Activity) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    @JvmStatic
    fun setStatusBarColor(activity: Activity, statusBarColor: Int) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = statusBarColor
    }

    /** Dark status-bar icons and text when [darkFont], light ones otherwise. */
    @JvmStatic
    fun setStatusBarDarkFont(activity: Activity, darkFont: Boolean) {
        val decor = activity.window.decorView
        val flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decor.systemUiVisibility = if (darkFont) decor.systemUiVisibility or flag else decor.systemUiVisibility and flag.inv()
    }
}

/** A view as tall as the status bar, to pad a layout drawn under it. */
class StatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }
}
