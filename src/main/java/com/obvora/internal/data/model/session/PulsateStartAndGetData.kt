package com.obvora.internal.data.model.session

/** The answer to a session start: the user as the server holds it. */
internal data class PulsateStartAndGetData(
    val userGuid: String = "",
    val optedOutOfPush: Boolean = false,
    val userAvatarUrl: String = "",
    val unreadCount: Int = 0
)
