package com.obvora.internal.data.network.dto.request.event

/** Geofence enter/exit events, each a map of its fields. */
internal data class PulsateSendGeofenceEventsBody(val deviceGuid: String, val events: List<Map<String, Any>>)
