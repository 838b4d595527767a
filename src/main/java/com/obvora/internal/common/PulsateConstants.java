package com.obvora.internal.common;

/** Constants shared by the messaging SDK's parts. */
public final class PulsateConstants {
    private PulsateConstants() {
    }

    /** How a job sends its data: FORCE sends at once, QUEUE leaves it for the next batch. */
    public enum SendDataMethod {
        FORCE,
        QUEUE
    }

    /** Where a call to action was tapped. */
    public enum CTAOrigin {
        FEED,
        INBOX,
        IN_APP,
        PUSH
    }
}
