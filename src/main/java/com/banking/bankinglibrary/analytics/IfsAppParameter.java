package com.banking.bankinglibrary.analytics;

/**
 * Parameters sent with analytics events: the parameter's key, or a value pattern filled with
 * {@link #format(Object...)}.
 */
public enum IfsAppParameter {
    /** Where a link took the user. */
    DESTINATION("destination"),
    /** A single sign-on page that was opened: its id and label. */
    DESTINATION_SSO_VALUE("sso:%s:%s"),
    /** A single sign-on page that the link named but the user can't open. */
    DESTINATION_SSO_NOT_AVAILABLE("sso:%s:not_available");

    private final String value;

    IfsAppParameter(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String format(Object... args) {
        return String.format(value, args);
    }
}
