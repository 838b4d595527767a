package com.beltera.mcs.utils;

/**
 * Helpers for queries with a variable number of arguments.
 */
public final class IntUtils {

    private IntUtils() {
    }

    /** The placeholders of an IN clause for that many values: 3 gives "?,?,?". */
    public static String placeholders(int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                text.append(',');
            }
            text.append('?');
        }
        return text.toString();
    }

    public static String repeatPlaceholders(int count) {
        return placeholders(count);
    }
}
