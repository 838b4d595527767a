package com.banking.bankinglibrary.webinterface

import android.webkit.WebView

/**
 * A JavaScript bridge that owns the page's web view, on which replies to the page are evaluated.
 */
interface DynamicLinkEntry {
    val webView: WebView
}
