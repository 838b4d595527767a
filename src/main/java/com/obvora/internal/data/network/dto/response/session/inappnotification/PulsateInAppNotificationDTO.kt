package com.obvora.internal.data.network.dto.response.session.inappnotification

import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification

/** The server's answer, its content under "data". */
internal data class PulsateInAppNotificationDTO(val data: PulsateInAppNotification)
