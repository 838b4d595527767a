package com.banking.bankinglibrary.sso.payrailz

import android.webkit.ValueCallback
import com.banking.bankinglibrary.webinterface.EntrustCardProvisioningJSInterface

/**
 * Fires a DOM event with a JSON detail in the page of a card bridge; posted to the web view so
 * it runs on the UI thread.
 */
class DispatchScriptRunnable(
    private val bridge: Any,
    private val event: String,
    private val detailJson: String,
    private val callback: ValueCallback<String>?
) : Runnable {
    override fun run() {
        val webView = (bridge as EntrustCardProvisioningJSInterface).webView
        webView.evaluateJavascript(
            "window.dispatchEvent(new CustomEvent('$event', { detail: $detailJson }));",
            callback
        )
    }
}
