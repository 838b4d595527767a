package com.obvora.internal.data.network.dto.request.event

/** Beacon enter/exit events, each a map of its fields. */
internal data class PulsateSendBeaconEventsBody(val deviceGuid: String, val events: List<Map<String, Any>>)
