package com.banking.bankinglibrary.model.request.beans;

/**
 * Tells the remote deposit service that the customer accepted its terms (request 1015); it goes to
 * the registration and is answered with the registration as it now stands.
 */
public class RDCAcceptRegistrationInfoObj extends RDCRegistrationInfoObj {

    public RDCAcceptRegistrationInfoObj() {
        setRequestType(1015);
    }
}
