package com.obvora.internal.data.model.feed.messages

/** The messages of one conversation. */
internal data class PulsateGetMessage(
    val threadGuid: String = "",
    val messages: List<PulsateMessage> = emptyList()
)
