package com.obvora.internal.data.network.dto.response.feed.card

import com.obvora.internal.data.model.feed.cards.PulsateFeedItem

/** The server's answer, its content under "data". */
internal data class PulsateFeedItemDTO(val data: PulsateFeedItem)
