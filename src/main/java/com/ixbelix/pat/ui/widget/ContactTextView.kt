/*
 * A text view that reports a touch as handled only when it lands on a ClickableSpan, so a tap
 * elsewhere reaches the parent, for example a list row's click handler. The movement method marks
 * a link hit on the view, and onTouchEvent reads that mark after the normal TextView handling has
 * run.
 */
package com.ixbelix.pat.ui.widget

import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView whose links are clickable while touches outside the links fall through to its
 * parent (with LocalLinkMovementMethod).
 */
class ContactTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var linkHit = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Reset before super so that a mark from an earlier event never carries over.
        linkHit = false
        val handled = super.onTouchEvent(event)
        // Returning false on ACTION_DOWN means this view receives no further events of that
        // gesture.
        return if (movementMethod is LocalLinkMovementMethod) linkHit else handled
    }

    /** Handles only touches on a ClickableSpan. */
    class LocalLinkMovementMethod : LinkMovementMethod() {
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            val layout = widget.layout ?: return false
            // Converts the touch point into layout coordinates: a touch at x 40 with 16 px of left
            // padding and no scroll lands at x 24 of the text.
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
            if (buffer.getSpans(offset, offset, ClickableSpan::class.java).isEmpty()) {
                // Clears any link highlight left from an earlier press before declining the touch.
                Selection.removeSelection(buffer)
                return false
            }
            (widget as? ContactTextView)?.linkHit = true
            return super.onTouchEvent(widget, buffer, event)
        }

        companion object {
            private val sInstance by lazy { LocalLinkMovementMethod() }

            @JvmStatic
            fun getInstance(): LocalLinkMovementMethod = sInstance
        }
    }
}
