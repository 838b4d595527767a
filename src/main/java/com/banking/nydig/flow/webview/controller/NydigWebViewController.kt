package com.banking.nydig.flow.webview.controller

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.banking.nydig.flow.base.controller.BaseController

/**
 * Shows a page that a crypto screen links to (terms, disclosures, "learn more"), given as the
 * "URL" extra, in the app; links inside the page open in the same view and back goes back through
 * them first.
 */
class NydigWebViewController : BaseController() {

    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        intent.getStringExtra("URL")?.let { webView.loadUrl(it) } ?: finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
