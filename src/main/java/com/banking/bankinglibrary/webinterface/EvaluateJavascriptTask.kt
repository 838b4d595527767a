/*
 * Runs a named page function in the owner's WebView, passing a JSON string argument and ignoring
 * the result.
 */
package com.banking.bankinglibrary.webinterface

internal class EvaluateJavascriptTask(
    private val owner: DynamicLinkEntry,
    private val functionName: String,
    private val jsonParam: String
) : Runnable {
    override fun run() {
        val invokeJavascriptFunction = "$functionName('$jsonParam');"

        owner.webView.evaluateJavascript(
            invokeJavascriptFunction, null
        )
    }
}
