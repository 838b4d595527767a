package androidx.activity;

import android.content.ContentValues;

import java.util.Map;

/**
 * Shared string-taking helpers of the card services code. Each hands the name it is given on
 * as it stands; the int arguments are not used.
 */
public final class p_2 {

    private p_2() {
    }

    /** Copies the value stored under {@code name} in {@code source} into {@code values} under {@code column}. */
    public static void l(String name, int key, Map<String, ?> source, ContentValues values, String column) {
        Object value = source.get(name);
        values.put(column, value != null ? value.toString() : null);
    }

    /** The value stored under {@code name}, as text. */
    public static String f(String name, int key, Map<String, ?> source) {
        Object value = source.get(name);
        return value != null ? value.toString() : null;
    }
}
