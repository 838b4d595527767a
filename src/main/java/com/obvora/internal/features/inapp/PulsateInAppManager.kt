package com.obvora.internal.features.inapp

import com.obvora.internal.PulsateManager
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification

/**
 * Shows the in-app messages that the server sends in answer to the user's events, on the activity
 * in front, when the host has in-app messages on.
 */
internal class PulsateInAppManager(private val pulsateManager: PulsateManager) {

    fun showInAppMessageFromEvent(inAppNotification: PulsateInAppNotification) {
        pulsateManager.onInAppNotification(inAppNotification)
        pulsateManager.showLastInAppNotification(true)
    }
}
