package com.obvora.external.pulsate.factory

import com.obvora.external.pulsate.manager.IPulsateManager
import com.obvora.internal.PulsateProvider

/**
 * Hands the host app the SDK's manager. The SDK must have been started with
 * PulsateProvider.getDI(application) first.
 */
object PulsateFactory {
    fun getInstance(): IPulsateManager = PulsateProvider.getDI().pulsateManager()
}
