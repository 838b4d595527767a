package androidx.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.beltera.mcs.model.MCSUserModel;

/**
 * Shared string-taking helpers of the card services code. Each hands the text it is given on
 * as it stands; the int arguments are not used.
 */
public final class o_2 {

    private o_2() {
    }

    /** The text of the cursor column named {@code name}. */
    public static String h(String name, int key, Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(name));
    }

    /** The int of the cursor column named {@code name}. */
    public static int d(String name, int key, Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(name));
    }

    /** Whether {@code value} equals {@code text}. */
    public static boolean p(int key, int mask, String text, Object value) {
        return text != null && text.equals(value);
    }

    /** Appends {@code text} and {@code value} to {@code builder} and returns the whole text. */
    public static String j(StringBuilder builder, String text, Object value) {
        builder.append(text);
        builder.append(value);
        return builder.toString();
    }

    /** Puts the signed-in subscriber's credentials into {@code values} under {@code column}. */
    public static void n(Context context, ContentValues values, String column) {
        values.put(column, MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
    }
}
