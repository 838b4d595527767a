package com.banking.bankinglibrary.model.datacontainer.p2p;

/** The state of a payment; value() is the name the server uses. */
public enum P2PPaymentStatusEnum {
    PENDING("PENDING"),
    IN_PROGRESS("IN_PROGRESS"),
    ON_HOLD("ON_HOLD"),
    COMPLETED("COMPLETED"),
    CANCELLED("CANCELLED"),
    FAILED("FAILED");

    private final String value;

    P2PPaymentStatusEnum(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
