// Stand-in for spannablex (com.itxca.spannablex), whose served version has another call form:
// the `spannable(context) { text(); span() { color(); clickable {} } }` DSL VipOpenActivity uses.
package com.itxca.spannablex

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt

/** Builds a [SpannableStringBuilder] from [block]'s pieces, in order. */
fun spannable(context: Context, block: SpannableDsl.() -> Unit): SpannableStringBuilder =
    SpannableDsl(context).apply(block).builder

class SpannableDsl(val context: Context) {
    internal val builder = SpannableStringBuilder()

    /** Appends plain text. */
    fun text(text: CharSequence) {
        builder.append(text)
    }

    /** Appends [text] styled by [style]. */
    fun span(text: CharSequence, style: SpanStyle.() -> Unit) {
        val start = builder.length
        builder.append(text)
        SpanStyle(text.toString()).apply(style).applyTo(builder, start, builder.length)
    }
}

class SpanStyle internal constructor(private val spanText: String) {
    @ColorInt
    private var color: Int? = null
    private var onClick: ((View, String) -> Unit)? = null

    fun color(@ColorInt color: Int) {
        this.color = color
    }

    /** Makes the piece tappable (the TextView needs a LinkMovementMethod); [onClick] gets the view and the text. */
    fun clickable(onClick: (View, String) -> Unit) {
        this.onClick = onClick
    }

    internal fun applyTo(builder: SpannableStringBuilder, start: Int, end: Int) {
        color?.let { builder.setSpan(ForegroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        val click = onClick ?: return
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = click(widget, spanText)

            // Keeps the piece's own colour (or the link colour when it has none), without underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color ?: ds.linkColor
                ds.isUnderlineText = false
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
