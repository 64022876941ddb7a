/*
 * Builds a three-part title bar in code from plain TextViews: a back text, a weighted title in the
 * middle and a right text that stays GONE until a setter shows it. The title can come from
 * android:text in XML, which is read once in init.
 */
package com.ixbelix.pat.ui.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Title bar: a back arrow that finishes the host activity, a title (also from android:text) and
 * an optional right text.
 */
class TitleBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val tvBack = newText(18f).apply {
        text = "返回"
        // Finishes the activity found behind the context; when none is found, the tap does
        // nothing.
        setOnClickListener { findActivity()?.finish() }
    }
    private val tvTitle = newText(17f).apply { gravity = Gravity.CENTER }
    private val tvRight = newText(15f).apply { visibility = View.GONE }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // A height set in XML is kept; otherwise the bar is 48 dp high, for example 144 px at
        // density 3.
        if (minimumHeight == 0) minimumHeight = (48 * resources.displayMetrics.density).toInt()
        addView(tvBack, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(tvTitle, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(tvRight, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Only android:text is read; recycle() releases the TypedArray, which must not be used
        // afterwards.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).apply {
            getText(0)?.let { tvTitle.text = it }
            recycle()
        }
    }

    private fun newText(sp: Float) = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }

    private fun findActivity(): Activity? {
        var c: Context? = context
        // Inflated views often hold a ContextThemeWrapper, so wrappers are unwrapped until an
        // Activity turns up.
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    fun setTitle(title: CharSequence) {
        tvTitle.text = title
    }

    fun setRightText(text: CharSequence) {
        tvRight.text = text
        tvRight.visibility = View.VISIBLE
    }

    /** Shows the right text ("保存" unless set) and calls l when it is tapped. */
    fun setOnRightTextClickListener(l: (View) -> Unit) {
        // A right text set earlier with setRightText is kept; only an empty one falls back to the
        // default.
        if (tvRight.text.isNullOrEmpty()) tvRight.text = "保存"
        tvRight.visibility = View.VISIBLE
        tvRight.setOnClickListener(l)
    }
}
