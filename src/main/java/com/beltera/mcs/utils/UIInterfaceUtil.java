package com.beltera.mcs.utils;

/**
 * The form field builders of the card screens: the unchecked failure that their code catches.
 */
public final class UIInterfaceUtil {

    private UIInterfaceUtil() {
    }

    /** Unchecked failure that the callers catch to go on with a default. */
    public static class ParseException extends RuntimeException {
    }
}
