package com.obvora.internal.data.network.dto.request.updateuser

/** The user's attributes as the device holds them; attributes it does not know stay null. */
data class PulsateUpdateDataBody(
    val alias: String,
    val deviceGuid: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val pushEnabled: Boolean? = null,
    val locationEnabled: Boolean? = null,
    val attributes: Map<String, String> = emptyMap()
)
