/*
 * Forwards the SDK start result to ReceiptsActivity: success shows the Sensibill fragment, while a
 * LoginError is logged by name and the handler fragment then shows its error.
 */
package com.banking.bankinglibrary.activities

import com.getsensibill.core.LoginError
import com.getsensibill.core.SDKStartup
import logging.AppLogger

class ReceiptsStartupListener(private val activity: ReceiptsActivity) : SDKStartup {

    override fun onSDKStarted() {
        AppLogger.LogRecorder.log("SDK started")

        activity.showSensibillFragment()
    }

    override fun onSDKFailed(e: LoginError, message: String) {
        AppLogger.LogRecorder.log("SDK failed " + e.name)

        activity.receiptsHandlerFragment.showError()
    }
}
