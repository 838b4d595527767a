package com.obvora.internal.data.model.feed.thread

/** The conversation the server opened for a new thread. */
internal data class PulsateCreateThread(
    val threadGuid: String = ""
)
