package com.obvora.internal.data.network.dto.request

/** Turns push messages to this device on or off. */
internal data class PulsateSetPushPreferencesBody(val deviceGuid: String, val pushEnabled: Boolean)
