package com.obvora.internal.data.model.feed.cards

/** A card of the feed, known by the guid of the campaign that sent it. */
internal data class PulsateFeedItemCard(
    val campaignGuid: String = ""
)
