/*
 * A countdown label driven by a main-thread Handler: start() resets the counter and runs the tick,
 * which reposts itself every second until the counter reaches zero.
 */
package com.ixbelix.pat.ui.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** SMS code button: start() disables it and counts down 60 s. */
class TimeButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var left = 0
    private val mHandler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            // Trace from start(): "60s" appears at once and "1s" after 59 s; after 60 s the
            // default label and the enabled state return.
            if (left > 0) {
                text = "${left}s"
                left--
                mHandler.postDelayed(this, 1000)
            } else {
                text = "获取验证码"
                isEnabled = true
            }
        }
    }

    init {
        if (text.isNullOrEmpty()) text = "获取验证码"
    }

    fun start() {
        // Removing a pending tick first keeps a restart from running two chains at once.
        mHandler.removeCallbacks(tick)
        left = 60
        isEnabled = false
        tick.run()
    }

    override fun onDetachedFromWindow() {
        // Stops the reposting once the view leaves its window.
        mHandler.removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
