package com.obvora.internal.data.network.dto.request.session

/** Starts a session of the alias on this device. */
internal data class PulsateStartSessionBody(
    val alias: String,
    val deviceGuid: String,
    val deviceType: String = "android",
    val pushToken: String = ""
)
