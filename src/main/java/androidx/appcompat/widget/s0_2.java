package androidx.appcompat.widget;

import android.database.Cursor;

/**
 * Shared string-taking helpers of the card services code. Each hands the text it is given on
 * as it stands; the int keys are not used.
 */
public final class s0_2 {

    private s0_2() {
    }

    /** The int of the cursor column named {@code name}. */
    public static int a(int key, String name, Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(name));
    }

    /** Appends {@code text} to {@code builder}; returns {@code next}. */
    public static int b(String text, int key, StringBuilder builder, int step, int next) {
        builder.append(text);
        return next;
    }
}
