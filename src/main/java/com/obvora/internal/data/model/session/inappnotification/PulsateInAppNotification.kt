package com.obvora.internal.data.model.session.inappnotification

/** An in-app message the server sends in answer to an event. */
internal data class PulsateInAppNotification(
    val guid: String = "",
    val title: String = "",
    val message: String = ""
)
