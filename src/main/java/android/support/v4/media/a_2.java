package android.support.v4.media;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Map;

/**
 * Shared string-taking helpers of the card services code. Each hands the name it is given on
 * as it stands; the int arguments are not used.
 */
public final class a_2 {

    private a_2() {
    }

    /** The text of the cursor column named {@code name}. */
    public static String a(int key, String name, Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(name));
    }

    /** Copies the value stored under {@code name} in {@code source} into {@code values} under {@code column}. */
    public static void d(int key, String name, Map<String, ?> source, ContentValues values, String column) {
        Object value = source.get(name);
        values.put(column, value != null ? value.toString() : null);
    }

    /** Whether {@code value} equals {@code text}. */
    public static boolean h(int key, int mask, String text, Object value) {
        return text != null && text.equals(value);
    }
}
