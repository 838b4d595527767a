package com.obvora.internal.data.network.dto.request

/** Names the user of this device. */
internal data class PulsateSetAliasBody(val alias: String, val deviceGuid: String)
