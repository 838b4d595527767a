package com.beltera.mcs.views.dynamiclink;

/**
 * Holder of the exception type that the dynamic link processing catches.
 */
public class DynamicLinkManager {

    /**
     * Unchecked exception with no fields or constructors of its own.
     */
    public static class ParseException extends RuntimeException {
    }
}
