package com.obvora.internal.features.debug;

import android.util.Log;

/**
 * Debug switches of the SDK, one per part, and the log calls that honour them. The host app sets
 * the switches before it starts the SDK; a line is written only while its part's switch is on.
 */
public final class PulsateDebugLogger {
    public static boolean LOG_PULSATE = false;
    public static boolean LOG_PULSATE_MANAGER = false;
    public static boolean LOG_PULSATE_USER_MANAGER = false;
    public static boolean LOG_PULSATE_ANALYTICS_MANAGER = false;
    public static boolean LOG_PULSATE_NEW_RELIC = false;
    public static boolean LOG_SESSION_MANAGER = false;
    public static boolean LOG_PULSATE_LIFECYCLE_MANAGER = false;
    public static boolean LOG_ROOM = false;
    public static boolean LOG_PULSATE_DATA_MANAGER = false;
    public static boolean LOG_PULSATE_FCM_MANAGER = false;
    public static boolean LOG_PULSATE_FCM = false;
    public static boolean LOG_PULSATE_FEED_MANAGER = false;
    public static boolean LOG_INBOX_MANAGER = false;
    public static boolean LOG_IN_APP_MANAGER = false;
    public static boolean LOG_LOCATION_MANAGER = false;
    public static boolean LOG_LOCATION_UPDATE = false;
    public static boolean LOG_GEOFENCE_MANAGER = false;
    public static boolean LOG_GEOFENCE_EVENTS = false;
    public static boolean LOG_BEACON_MANAGER = false;
    public static boolean LOG_BEACON_EVENTS = false;
    /** Test mode of the SDK (shorter intervals, debug screens). */
    public static boolean PULSATE_TEST_MODE = false;
    /** Unit-test mode: the database is kept in memory. */
    public static boolean UNIT_TEST_MODE = false;
    public static boolean MULTI_LOGIN_MODE = false;
    /** Logs the SDK's network traffic. */
    public static boolean PULSATE_LOG_NETWORK = false;

    private PulsateDebugLogger() {
    }

    public static void showLog(boolean enabled, PulsateLogTag tag, String message) {
        if (enabled) {
            Log.d(tag.name(), message);
        }
    }

    /** Log line of a background job; written like any other line, marked as a job's. */
    public static void showJobLog(boolean enabled, PulsateLogTag tag, String message) {
        if (enabled) {
            Log.d(tag.name(), "[job] " + message);
        }
    }
}
