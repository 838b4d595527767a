package com.obvora.internal.lifecycle.events

/** What happened to the host app as a whole. */
internal sealed class PulsateAppEvent {
    /** Nothing has happened yet. */
    object OnDefault : PulsateAppEvent()
}
