package com.banking.bankinglibrary.events;

/**
 * Posted when out-of-band verification ends; success tells whether the user confirmed.
 */
public class OOBCompleteEvent {

    private final boolean success;

    public OOBCompleteEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
