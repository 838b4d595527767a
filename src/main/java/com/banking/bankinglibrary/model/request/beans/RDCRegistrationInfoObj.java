package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks whether the customer is registered for remote deposit, and for the accounts and limits of
 * the deposit; the request has no body.
 */
public class RDCRegistrationInfoObj extends BaseInfoObj {

    public RDCRegistrationInfoObj() {
        super(1014);
    }
}
