package androidx.appcompat.widget;

import java.util.Map;

/**
 * Shared string-taking helper of the card services code. It hands the name it is given on as
 * it stands; the int key is not used.
 */
public final class r0_2 {

    private r0_2() {
    }

    /** The value stored under {@code name}, as text. */
    public static String a(String name, int key, Map<String, ?> source) {
        Object value = source.get(name);
        return value != null ? value.toString() : null;
    }
}
