package com.obvora.internal.data.network.dto.response.feed.thread

import com.obvora.internal.data.model.feed.thread.PulsateCreateThread

/** The server's answer, its content under "data". */
internal data class PulsateCreateThreadDTO(val data: PulsateCreateThread)
