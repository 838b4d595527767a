package com.obvora.internal.data.network.dto.request

/** Turns location tracking of this device on or off. */
internal data class PulsateSetLocationTrackingBody(val deviceGuid: String, val locationEnabled: Boolean)
