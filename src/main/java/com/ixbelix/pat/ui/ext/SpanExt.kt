/*
 * Builds styled text for a TextView: the builder copies the text into a SpannableStringBuilder,
 * each add call attaches a span over the current range, and the result replaces the view's text.
 */
package com.ixbelix.pat.ui.ext

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * Spans for [TextView.textSpan]: setSpanText picks the phrase (its first occurrence) that the
 * following add* calls style; before any pick they style the whole text.
 */
class SpanBuilder(private val text: CharSequence) {
    internal val spannable = SpannableStringBuilder(text)
    private var start = 0
    private var end = text.length

    fun setSpanText(spanText: String) {
        start = text.indexOf(spanText)
        end = start + spanText.length
    }

    fun addForegroundColorSpan(@ColorInt color: Int) = addSpan(ForegroundColorSpan(color))

    fun addClickableSpan(span: ClickableSpan) = addSpan(span)

    private fun addSpan(span: Any) {
        // An absent phrase makes indexOf return -1, and the span is skipped; in "Read the terms",
        // the phrase "terms" gives the range 9 to 14.
        if (start >= 0) spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/** Sets [text] with the spans built by [builder]. */
fun TextView.textSpan(text: CharSequence, builder: SpanBuilder.() -> Unit) {
    this.text = SpanBuilder(text).apply(builder).spannable
}
