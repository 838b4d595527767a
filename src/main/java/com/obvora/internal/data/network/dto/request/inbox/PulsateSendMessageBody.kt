package com.obvora.internal.data.network.dto.request.inbox

/** A reply to the message of the guid; type "talk" (a conversation) or "card". */
internal data class PulsateSendMessageBody(val guid: String, val content: String, val type: String)
