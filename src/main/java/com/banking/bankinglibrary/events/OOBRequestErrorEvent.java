package com.banking.bankinglibrary.events;

import java.io.Serializable;

/**
 * Posted when a request of the out-of-band verification failed; verification fails.
 */
public class OOBRequestErrorEvent implements Serializable {

    private static final long serialVersionUID = 1L;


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
