package com.obvora.internal.data.network.dto.request.inbox

/** Opens a conversation with its first message. */
internal data class PulsateCreateNewThreadBody(val alias: String, val content: String)
