/*
 * Reacts to launch events from the card SDK for the host app. Both launch outcomes clear
 * LandaRoConfigurator's pending notification, so it drives one launch only. Success also restarts
 * the host SessionTimer, while failure passes the SDK's message to the listener.
 */
package com.banking.landaro

import android.app.Application
import app.banking.helpers.SessionTimer
import com.banking.bankinglibrary.activities.fragment.ForwardingCallback
import com.beltera.mcs.sdk.CardAppError
import com.beltera.mcs.sdk.CardAppSDK
import com.beltera.mcs.sdk.CardAppScreenParams

class CardAppLaunchHandler(private val hostApplication: Application) : CardAppSDK.CardAppLaunchListener {

    override fun onCardAppLaunchCompleted() {
        LandaRoConfigurator.let {
            if (it.pendingNotification != null) {
                it.pendingNotification = null
            }
        }
        SessionTimer.getInstance().resetTimer()
        // The timeout listener is replaced after each successful launch.
        SessionTimer.getInstance().timeoutListener = ForwardingCallback(hostApplication, 1)
    }

    override fun onCardAppLaunchFailed(error: CardAppError) {
        LandaRoConfigurator.let {
            if (it.pendingNotification != null) {
                it.pendingNotification = null
            }
        }
        // Nothing is shown when the error has no message.
        error.message?.let {
            LandaRoConfigurator.listener?.showError(it)
        }
    }

    /**
     * A null params value is ignored rather than forwarded.
     */
    override fun attachFragmentToParent(params: CardAppScreenParams?) {
        params?.let { LandaRoConfigurator.listener?.attachFragment(it) }
    }

    override fun exitFromCardApp() {
        // No action required on exit
    }
}
