package com.beltera.mcs.views.dynamiclink;

/**
 * Holder of the exception type that {@link DynamicLinkLog} catches.
 */
public class DynamicLinkLogger {

    /**
     * Unchecked exception with no fields or constructors of its own.
     */
    public static class ArrayOutOfBoundsException extends RuntimeException {
    }
}
