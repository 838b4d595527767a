package com.banking.bankinglibrary.analytics;

/**
 * The section of the app that analytics attributes the following states and events to. Each constant's {@link #toString()} is the name reported for it.
 */
public enum IfsAppSection {
    ACCOUNTS("accounts"),
    MCW("mcw"),
    PR("pr"),
    PUSH_MARKETING("push_marketing"),
    TRANSFERS("transfers");

    private final String trackingName;

    IfsAppSection(String trackingName) {
        this.trackingName = trackingName;
    }

    public String getTrackingName() {
        return trackingName;
    }

    @Override
    public String toString() {
        return trackingName;
    }
}
