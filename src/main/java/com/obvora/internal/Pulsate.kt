package com.obvora.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.obvora.internal.common.PulsateNetworkConnectionMonitor
import com.obvora.internal.features.analytics.PulsateAnalyticsManager
import com.obvora.internal.features.newrelic.PulsateNewRelicManager
import com.obvora.internal.lifecycle.events.PulsateActivityEvent

/**
 * The SDK's root in the host app: it follows the host's activities and hands each one coming to or
 * leaving the front to the screen analytics; a failure there goes to the SDK's error report.
 */
internal class Pulsate(
    val application: Application,
    val pulsateAnalyticsManager: PulsateAnalyticsManager,
    val pulsateNewRelicManager: PulsateNewRelicManager,
    val pulsateNetworkConnectionMonitor: PulsateNetworkConnectionMonitor
) {

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) =
                dispatch(PulsateActivityEvent.OnActivityResumed(activity.javaClass.simpleName))

            override fun onActivityPaused(activity: Activity) =
                dispatch(PulsateActivityEvent.OnActivityPaused(activity.javaClass.simpleName))

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun dispatch(event: PulsateActivityEvent) {
        try {
            pulsateAnalyticsManager.onPulsateActivityEvent(event)
        } catch (e: Exception) {
            pulsateNewRelicManager.caughtException(e)
        }
    }
}
