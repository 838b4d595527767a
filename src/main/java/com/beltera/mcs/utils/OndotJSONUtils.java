package com.beltera.mcs.utils;

/**
 * Holder of the exception type that the JSON conversions of {@link JsonUtils} catch.
 */
public class OndotJSONUtils {

    /**
     * Unchecked exception with no fields or constructors of its own.
     */
    public static class ArrayOutOfBoundsException extends RuntimeException {
    }
}
