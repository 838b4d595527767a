package com.beltera.mcs.exception;

/**
 * Unchecked error for a required value (a context, a URL) that is missing or blank.
 */
public class OndotBlankValueError extends RuntimeException {

    public OndotBlankValueError(String message) {
        super(message);
    }
}
