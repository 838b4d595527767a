package androidx.activity.result;

import java.util.Map;

/**
 * Shared string-taking helpers of the card services code. Each hands the text it is given on
 * as it stands.
 */
public final class c_2 {

    private c_2() {
    }

    /** The value stored under {@code name}, as text. */
    public static String f(int key, String name, Map<String, ?> source) {
        Object value = source.get(name);
        return value != null ? value.toString() : null;
    }

    /** Appends {@code text} and {@code value} to {@code builder}; returns {@code next}. */
    public static int d(StringBuilder builder, String text, Object value, int step, int next) {
        builder.append(text);
        builder.append(value);
        return next;
    }
}
