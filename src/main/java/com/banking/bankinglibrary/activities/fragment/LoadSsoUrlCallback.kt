package com.banking.bankinglibrary.activities.fragment

/**
 * Loads the SSO page in the browser's web view, with its headers; run once the BioCatch score of
 * the page's context has been asked for.
 */
class LoadSsoUrlCallback(
    private val fragment: SsoBrowserFragment,
    private val url: String?,
    private val headers: Map<String, String>?
) : Runnable {
    override fun run() {
        fragment.webView?.loadUrl(url.orEmpty(), headers.orEmpty())
    }
}
