package com.obvora.internal.data.network.dto.response.feed.message

import com.obvora.internal.data.model.feed.messages.PulsateGetMessage

/** The server's answer, its content under "data". */
internal data class PulsateGetMessageDTO(val data: PulsateGetMessage)
