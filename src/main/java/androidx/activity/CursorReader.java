package androidx.activity;

import android.database.Cursor;

/**
 * Cursor reads by column name (a project class, not part of AndroidX). The column name is used
 * as it stands; the int argument is not used.
 */
public final class CursorReader {

    private CursorReader() {
    }

    public static String getString(String column, int key, Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    public static int getInt(String column, int key, Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(column));
    }
}
