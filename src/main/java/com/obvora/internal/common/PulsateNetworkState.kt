package com.obvora.internal.common

/**
 * Whether the device is online; when it is not, [message] is the string resource that tells the
 * user so (0 for no text).
 */
internal data class PulsateNetworkState(
    val connected: Boolean,
    val message: Int
)
