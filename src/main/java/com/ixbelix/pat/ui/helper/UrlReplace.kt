/*
 * Pairs a URL with its range in a text and makes it clickable, opening it through openUrl with the
 * clicked view's context.
 */
package com.ixbelix.pat.ui.helper

import android.text.style.ClickableSpan
import android.view.View
import com.ixbelix.pat.ui.activity.commom.openUrl

/** A URL found in text and its [start, end) range. */
data class UrlReplace(val url: String, val start: Int, val end: Int)

/** Opens the URL in the web screen; a "www." URL gets an http:// scheme. */
class UrlClickableSpan(private val urlReplace: UrlReplace) : ClickableSpan() {
    override fun onClick(widget: View) {
        val url = urlReplace.url
        openUrl(widget.context, if (url.startsWith("www.")) "http://$url" else url)
    }
}
