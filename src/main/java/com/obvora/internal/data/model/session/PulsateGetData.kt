package com.obvora.internal.data.model.session

/** Localized texts and the unread count sent with a session. */
internal data class PulsateGetData(
    val unreadCount: Int = 0,
    val localizations: Map<String, String> = emptyMap()
)
