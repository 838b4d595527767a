/*
 * Holds one string value from a parsed credential entry; only setValue changes it, so getValue
 * returns null until then.
 */
package com.beltera.mcs.sdk.internal.api.response;

public class ResponseCredential {

    private String value;

    public String getValue() {
        return value;
    }

    // Ignores the given value.
    public void updateValue(String value) {
    }

    public void setValue(String value) {
        try {
            this.value = value;
        } catch (PrimaryDevice$NullPointerException e) {

        }
    }
}
