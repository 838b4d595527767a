package com.beltera.mcs.login;

/**
 * The card-app login steps: the unchecked failure that their code catches.
 */
public final class LoginUtils {

    private LoginUtils() {
    }

    /** Unchecked failure that the callers catch to go on with a default. */
    public static class ParseException extends RuntimeException {
    }
}
