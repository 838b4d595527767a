package com.beltera.mcs.model;

import java.io.Serializable;

/**
 * A channel (a phone number, an e-mail address) that a form offers for sending the user a code:
 * the text that it shows and the value that it sends.
 */
public class TenuredChannel implements Serializable {

    private String displayValue;
    private String value;

    public String getDisplayValue() {
        return displayValue;
    }

    public String getValue() {
        return value;
    }
}
