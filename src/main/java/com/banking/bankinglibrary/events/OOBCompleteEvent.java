package com.banking.bankinglibrary.events;

import java.io.Serializable;

/**
 * Posted when out-of-band verification ends; success tells whether the user confirmed.
 */
public class OOBCompleteEvent implements Serializable {

    private static final long serialVersionUID = 1L;


    private final boolean success;

    public OOBCompleteEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
