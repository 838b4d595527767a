package com.obvora.internal.data.model.feed.messages

/** One message of a conversation. */
internal data class PulsateMessage(
    val guid: String = "",
    val content: String = "",
    val fromAdmin: Boolean = false,
    val createdAt: String = ""
)
