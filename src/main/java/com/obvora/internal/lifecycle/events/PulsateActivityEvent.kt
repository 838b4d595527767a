package com.obvora.internal.lifecycle.events

/** What happened to an activity of the host. */
internal sealed class PulsateActivityEvent {
    /** Nothing has happened yet. */
    object OnDefault : PulsateActivityEvent()

    /** The activity of this name came to the front. */
    data class OnActivityResumed(val activityName: String) : PulsateActivityEvent()

    /** The activity of this name left the front. */
    data class OnActivityPaused(val activityName: String) : PulsateActivityEvent()
}
