package com.obvora.internal.data.model.feed.cards

/** One page of the inbox: its items and whether more pages follow. */
internal data class PulsateFeed(
    val page: Int = 1,
    val hasMore: Boolean = false,
    val items: List<PulsateFeedItem> = emptyList()
)
