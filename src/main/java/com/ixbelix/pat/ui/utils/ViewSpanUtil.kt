/*
 * A fluent helper that turns plain text into a SpannableStringBuilder with clickable phrases and
 * installs a link movement method so that taps reach them.
 */
package com.ixbelix.pat.ui.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView

object ViewSpanUtil {

    /**
     * Sets [text] on [tv] with spans on chosen phrases: each span goes on the first occurrence of
     * the current span text, and changeSpanText moves on to another phrase. submit() applies it.
     */
    class Builder(private val tv: TextView, text: String, private var spanText: String) {
        private val spannable = SpannableStringBuilder(text)

        fun changeSpanText(spanText: String): Builder = apply { this.spanText = spanText }

        fun setClickableSpan(span: ClickableSpan): Builder = apply {
            val start = spannable.indexOf(spanText)
            // indexOf of an empty string is 0, hence the isNotEmpty guard. With the text "read
            // terms" and spanText "terms", the span covers 5 to 10.
            if (start >= 0 && spanText.isNotEmpty()) {
                spannable.setSpan(span, start, start + spanText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        fun submit() {
            tv.text = spannable
            // The is-check keeps any LinkMovementMethod subclass that is already set, such as
            // ContactTextView.LocalLinkMovementMethod.
            if (tv.movementMethod !is LinkMovementMethod) tv.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
