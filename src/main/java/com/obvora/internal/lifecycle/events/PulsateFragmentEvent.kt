package com.obvora.internal.lifecycle.events

/** What happened to a fragment of the host. */
internal sealed class PulsateFragmentEvent {
    /** Nothing has happened yet. */
    object OnDefault : PulsateFragmentEvent()
}
