package com.beltera.mcs.dynamicworkflow.data.utils;

/**
 * The conversion of workflow data: the unchecked failure that their code catches.
 */
public final class DataConversionUtils {

    private DataConversionUtils() {
    }

    /** Unchecked failure that the callers catch to go on with a default. */
    public static class ParseException extends RuntimeException {
    }
}
