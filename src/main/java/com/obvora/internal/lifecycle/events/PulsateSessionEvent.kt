package com.obvora.internal.lifecycle.events

import com.obvora.internal.data.model.session.PulsateStartAndGetData

/** What happened to the messaging session. */
internal sealed class PulsateSessionEvent {
    /** Nothing has happened yet. */
    object OnDefault : PulsateSessionEvent()

    /** A session start was answered; on success with the user as the server holds it. */
    data class OnPulsateSessionStart(
        val success: Boolean,
        val aliasChanged: Boolean,
        val pulsateStartAndGetData: PulsateStartAndGetData?
    ) : PulsateSessionEvent()

    /** The server refused the session. */
    object OnPulsateSessionBlock : PulsateSessionEvent()

    /** The session ended (the app left the foreground). */
    object OnPulsateSessionEnd : PulsateSessionEvent()

    /** The user's alias was logged out. */
    object OnPulsateLogout : PulsateSessionEvent()
}
