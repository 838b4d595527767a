package com.beltera.mcs.exception;

/**
 * Unchecked exception that wraps the failure that caused it.
 */
public class OndotRuntimeException extends RuntimeException {

    public OndotRuntimeException(Throwable cause) {
        super(cause);
    }
}
