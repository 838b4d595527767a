package com.obvora.internal.features.debug

import android.util.Log

/**
 * Debug switches of the SDK, one per part, and the log calls that honour them. The host app sets
 * the switches before it starts the SDK; a line is written only while its part's switch is on.
 */
object PulsateDebugLogger {
    @JvmField var LOG_PULSATE = false
    @JvmField var LOG_PULSATE_MANAGER = false
    @JvmField var LOG_PULSATE_USER_MANAGER = false
    @JvmField var LOG_PULSATE_ANALYTICS_MANAGER = false
    @JvmField var LOG_PULSATE_NEW_RELIC = false
    @JvmField var LOG_SESSION_MANAGER = false
    @JvmField var LOG_PULSATE_LIFECYCLE_MANAGER = false
    @JvmField var LOG_ROOM = false
    @JvmField var LOG_PULSATE_DATA_MANAGER = false
    @JvmField var LOG_PULSATE_FCM_MANAGER = false
    @JvmField var LOG_PULSATE_FCM = false
    @JvmField var LOG_PULSATE_FEED_MANAGER = false
    @JvmField var LOG_INBOX_MANAGER = false
    @JvmField var LOG_IN_APP_MANAGER = false
    @JvmField var LOG_LOCATION_MANAGER = false
    @JvmField var LOG_LOCATION_UPDATE = false
    @JvmField var LOG_GEOFENCE_MANAGER = false
    @JvmField var LOG_GEOFENCE_EVENTS = false
    @JvmField var LOG_BEACON_MANAGER = false
    @JvmField var LOG_BEACON_EVENTS = false

    /** Test mode of the SDK (shorter intervals, the debug screens). */
    @JvmField var PULSATE_TEST_MODE = false

    /** Unit-test mode: the database is kept in memory and no daily job is scheduled. */
    @JvmField var UNIT_TEST_MODE = false
    @JvmField var MULTI_LOGIN_MODE = false

    /** Logs the SDK's network traffic. */
    @JvmField var PULSATE_LOG_NETWORK = false

    @JvmStatic
    fun showLog(logEnabled: Boolean, tag: PulsateLogTag, message: String) {
        if (logEnabled) {
            Log.d(tag.name, message)
        }
    }

    /** An error the SDK caught and goes on from. */
    @JvmStatic
    fun logError(throwable: Throwable) {
        Log.e("PULSATE", "Messaging SDK error", throwable)
    }

    /** A line of a background job; written like any other line, marked as a job's. */
    @JvmStatic
    fun showJobLog(logEnabled: Boolean, tag: PulsateLogTag, message: String) {
        if (logEnabled) {
            Log.d(tag.name, "[job] $message")
        }
    }

    /**
     * Rx and LiveData callbacks that wrap a Kotlin function: each hands its value(s) to the
     * function unchanged and gives back what it returns.
     */
    @JvmStatic
    fun applyMapping(function: (Any?) -> Any?, value: Any?): Any? = function(value)
}
