package com.banking.bankinglibrary.events;

/**
 * Posted when a request of the out-of-band verification failed; verification fails.
 */
public class OOBRequestErrorEvent {

    /** The request that failed. */
    public final int requestId;

    public OOBRequestErrorEvent(int requestId) {
        this.requestId = requestId;
    }

    public boolean isSuccess() {
        return false;
    }

    public boolean a() {
        return isSuccess();
    }
}
