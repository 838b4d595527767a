package com.banking.bankinglibrary.activities

import com.getsensibill.core.OnTrackEventListener
import logging.AppLogger

/**
 * Receives the name of each step the receipts screens go through and records it in the app's log.
 */
class TrackingListener : OnTrackEventListener {
    override fun onTrackEvent(eventName: String) {
        AppLogger.LogRecorder.log("Receipts event: $eventName")
    }
}
