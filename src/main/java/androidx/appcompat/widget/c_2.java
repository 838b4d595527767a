package androidx.appcompat.widget;

import android.net.Uri;

/**
 * Shared string-taking helpers of the card services code. Each hands the text it is given on
 * as it stands; the int keys are not used.
 */
public final class c_2 {

    private c_2() {
    }

    /** Appends {@code text} to {@code builder}; returns {@code next}. */
    public static int c(int key, String text, StringBuilder builder, int step, int next) {
        builder.append(text);
        return next;
    }

    /** {@code text} followed by the uri, as an error message. */
    public static String e(int key, String text, StringBuilder builder, Uri uri) {
        builder.append(text);
        builder.append(uri);
        return builder.toString();
    }

    /** {@code text} followed by {@code value}. */
    public static String g(String text, String value) {
        return text + value;
    }
}
