package com.banking.bankinglibrary.oauthauxclasses;

/**
 * Thrown while a gateway request is being signed or its headers are being built.
 */
public class GWSecurityException extends Exception {

    public GWSecurityException(String message) {
        super(message);
    }

    public GWSecurityException(Throwable cause) {
        super(cause);
    }
}
