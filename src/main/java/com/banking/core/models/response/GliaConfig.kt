package com.banking.core.models.response

/**
 * The live chat and video configuration of the institution: the Glia site and queue of each kind
 * of engagement it offers (a kind it doesn't offer is null).
 */
data class GliaConfig(
    var chat: Chat? = null,
    var voice: Voice? = null,
    var video: Video? = null
)
