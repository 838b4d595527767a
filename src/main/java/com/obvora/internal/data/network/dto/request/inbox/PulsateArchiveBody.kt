package com.obvora.internal.data.network.dto.request.inbox

/** Archives one inbox item. */
internal data class PulsateArchiveBody(val guid: String)
