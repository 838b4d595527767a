package com.beltera.mcs.dynamicworkflow.views.formatters;

/**
 * The formatting of social security numbers: the unchecked failure that their code catches.
 */
public final class SsnFormatter {

    private SsnFormatter() {
    }

    /** Unchecked failure that the callers catch to go on with a default. */
    public static class ArrayOutOfBoundsException extends RuntimeException {
    }
}
