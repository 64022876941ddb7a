/*
 * Opens web pages inside the app. openUrl routes to ROUTER_WEB with the address in the "url"
 * extra. WebActivity loads that address, or the routed uri, into its WebView and copies each page
 * title into the title bar.
 */
package com.ixbelix.pat.ui.activity.commom

import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.didi.drouter.api.Extend
import com.ixbelix.pat.databinding.ActivityWebviewBinding
import com.ixbelix.pat.router.ROUTER_WEB
import com.ixbelix.pat.router.startRouter
import com.ixbelix.pat.ui.base.BaseActivity

/**
 * 打开网页
 */
fun Context.openUrl(url: String) = startRouter(ROUTER_WEB) { it.putExtra("url", url) }

// Same JVM signature as the extension above, so it gets its own JVM name.
@JvmName("openUrlIn")
fun openUrl(context: Context, url: String) = context.openUrl(url)

/**
 * In-app web page. The url comes from the "url" extra, or is the routed uri itself when an
 * http(s) address was passed to startRouter.
 */
class WebActivity : BaseActivity<ActivityWebviewBinding>() {

    override fun initView() {
        vb.webview.settings.javaScriptEnabled = true
        // Links open inside this page rather than in a browser.
        vb.webview.webViewClient = WebViewClient()
        vb.webview.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                // A null title clears the bar instead of leaving the previous page's title.
                vb.titleView.setTitle(title.orEmpty())
            }
        }
        // The "url" extra takes precedence; when neither extra is present, an empty string is
        // loaded.
        vb.webview.loadUrl(intent.getStringExtra("url") ?: intent.getStringExtra(Extend.REQUEST_BUILD_URI).orEmpty())
    }
}
