/*
 * Handles the token result for a permission request from the watch. Every result saves the
 * registration state and stores the wear permission flag as true. Code 0 then requests the balance
 * through the service, and code 1 sends error payload 1 on "/sendError". Any other code triggers
 * neither.
 */
package com.banking.bankinglibrary.wearplugin.services

import app.banking.helpers.PrefsStore
import app.wear.sync.WearDataSender
import com.banking.bankinglibrary.activities.fragment.ApigeeConnectionFactory
import com.banking.bankinglibrary.utils.QuickBalanceManager
import logging.AppLogger

class WearAuthCallback(val service: WearMessageListenerService):
    QuickBalanceManager.TokenCallback {
    override fun onResult(code: Int) {
        val service = service
        QuickBalanceManager.saveRegDDState()
        PrefsStore.putBoolean("isWearPermissionEnabled",true)

        if (code == 0) {
            AppLogger.d("onAuth2TokenResponse - Success!")
            WearDataSender.WearMessenger.requestBalance( service)
        }

        if (code == 1) {
            AppLogger.d("onAuth2TokenResponse - Failure!")
            QuickBalanceManager.saveRegDDState()
            WearDataSender.WearMessenger.sendMessage(
                    "/sendError",
                    ApigeeConnectionFactory.toErrorPayload(1),
            )
        }
    }
}
