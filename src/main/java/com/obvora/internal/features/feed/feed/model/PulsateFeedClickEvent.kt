package com.obvora.internal.features.feed.feed.model

import com.obvora.internal.data.model.feed.cards.PulsateFeedItem

/** A tap on an item of the feed. */
internal data class PulsateFeedClickEvent(val feedItem: PulsateFeedItem)
