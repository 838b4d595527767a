package com.obvora.internal.features.debug;

/**
 * The log tags of the SDK's parts; the name is written as the tag of each log line.
 */
public enum PulsateLogTag {
    PULSATE_BEACON_EVENT,
    PULSATE_BEACON_MANAGER,
    PULSATE_FCM,
    PULSATE_FEED_MANAGER,
    PULSATE_GEOFENCE_MANAGER,
    PULSATE_USER_MANAGER
}
