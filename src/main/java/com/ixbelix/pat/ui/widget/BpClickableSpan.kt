/*
 * A clickable span that takes the platform link style without the underline.
 */
package com.ixbelix.pat.ui.widget

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** A link span without underline that calls onClick. */
class BpClickableSpan(private val onClick: (View) -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) = onClick.invoke(widget)

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after super, which turns underlining on, so the link color stays and the line goes.
        ds.isUnderlineText = false
    }
}
