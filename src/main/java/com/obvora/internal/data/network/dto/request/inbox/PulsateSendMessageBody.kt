package com.obvora.internal.data.network.dto.request.inbox

/** A reply in the conversation of the given guid (a thread or a card). */
internal data class PulsateSendMessageBody(val guid: String, val content: String)
