package com.banking.bankinglibrary.events;

import java.io.Serializable;

/**
 * Posted when the user has no phone number or address to verify through; verification fails.
 */
public class OOBNoDestinationsEvent implements Serializable {

    private static final long serialVersionUID = 1L;


    public boolean isSuccess() {
        return false;
    }

    public boolean a() {
        return isSuccess();
    }
}
