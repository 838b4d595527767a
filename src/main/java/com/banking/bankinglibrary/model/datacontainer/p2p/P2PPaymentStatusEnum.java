package com.banking.bankinglibrary.model.datacontainer.p2p;

/** The state of a payment; value() is the name the server uses, description the text shown. */
public enum P2PPaymentStatusEnum {
    PENDING("PENDING", "Pending"),
    IN_PROGRESS("IN_PROGRESS", "In progress"),
    ON_HOLD("ON_HOLD", "On hold"),
    COMPLETED("COMPLETED", "Completed"),
    CANCELLED("CANCELLED", "Cancelled"),
    FAILED("FAILED", "Failed");

    private final String value;
    /** The status as the payment details show it. */
    public final String description;

    P2PPaymentStatusEnum(String value, String description) {
        this.value = value;
        this.description = description;
    }

    public String value() {
        return value;
    }
}
