package com.obvora.internal.data.network.dto.request

/** Logs the alias out of this device. */
internal data class PulsateLogoutBody(val alias: String, val deviceGuid: String)
