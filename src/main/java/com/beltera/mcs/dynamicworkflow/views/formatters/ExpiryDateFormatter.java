package com.beltera.mcs.dynamicworkflow.views.formatters;

/**
 * The formatting of card expiry dates: the unchecked failure that their code catches.
 */
public final class ExpiryDateFormatter {

    private ExpiryDateFormatter() {
    }

    /** Unchecked failure that the callers catch to go on with a default. */
    public static class IOException extends RuntimeException {
    }
}
