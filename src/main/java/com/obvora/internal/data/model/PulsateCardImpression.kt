package com.obvora.internal.data.model

/** A card of the feed that was shown to the user, and when. */
internal data class PulsateCardImpression(
    val campaignGuid: String,
    val timeMillis: Long = System.currentTimeMillis()
)
