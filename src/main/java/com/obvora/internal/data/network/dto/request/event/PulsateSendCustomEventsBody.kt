package com.obvora.internal.data.network.dto.request.event

import com.obvora.internal.data.model.PulsateCustomEvent

/** Custom (and revenue) events of the user. */
internal data class PulsateSendCustomEventsBody(val deviceGuid: String, val events: List<PulsateCustomEvent>)
