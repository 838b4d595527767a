package com.obvora.internal.data.network.dto.request

/** "subscribe" or "unsubscribe". */
internal data class PulsateSetPrivacyBody(val deviceGuid: String, val privacy: String)
