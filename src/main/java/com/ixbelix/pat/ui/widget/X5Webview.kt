/*
 * A WebView subclass with JavaScript and DOM storage turned on; the plain WebViewClient keeps
 * clicked links loading in this view instead of handing them to a browser app.
 */
package com.ixbelix.pat.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

/** The app's web view (a plain WebView): JavaScript on, links open in place. */
@SuppressLint("SetJavaScriptEnabled")
class X5Webview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {
    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = WebViewClient()
    }
}
