package com.obvora.internal.data.model.feed.cards

/** One inbox entry (a card or a conversation) as the server lists it. */
internal data class PulsateFeedItem(
    val guid: String = "",
    val type: String = "",
    val title: String = "",
    val text: String = "",
    val createdAt: String = "",
    val read: Boolean = false
)
