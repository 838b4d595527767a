package com.obvora.internal.data.network.dto.response.session

import com.obvora.internal.data.model.session.PulsateGetData

/** The server's answer, its content under "data". */
internal data class PulsateGetDataDTO(val data: PulsateGetData)
