package com.banking.bankinglibrary.model.request.beans;

/**
 * Reads the phone numbers a customer can be reached at to verify a payment (request 1047).
 */
public class OOBDestinationsInfoObj extends BaseInfoObj {

    public OOBDestinationsInfoObj() {
        super(1047);
    }
}
