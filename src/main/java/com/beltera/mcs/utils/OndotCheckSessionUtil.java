package com.beltera.mcs.utils;

/**
 * The session checks of the card app: the unchecked failure that their code catches.
 */
public final class OndotCheckSessionUtil {

    private OndotCheckSessionUtil() {
    }

    /** Unchecked failure that the callers catch to go on with a default. */
    public static class IOException extends RuntimeException {
    }
}
