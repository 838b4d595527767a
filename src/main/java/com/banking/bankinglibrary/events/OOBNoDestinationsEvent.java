package com.banking.bankinglibrary.events;

/**
 * Posted when the user has no phone number or address to verify through; verification fails.
 */
public class OOBNoDestinationsEvent {

    public boolean isSuccess() {
        return false;
    }

    public boolean a() {
        return isSuccess();
    }
}
