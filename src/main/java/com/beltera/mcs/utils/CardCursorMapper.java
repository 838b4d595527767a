package com.beltera.mcs.utils;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns the rows of a card data cursor (a card's balances and attributes) into maps of column
 * name to value: whole numbers as Integer, decimals as Double, the rest as text. The cursor is
 * closed.
 */
public final class CardCursorMapper {

    private CardCursorMapper() {
    }

    public static List<HashMap<String, Object>> mapCursor(Context context, Cursor cursor, String groupId) {
        List<HashMap<String, Object>> rows = new ArrayList<>();
        if (cursor == null) {
            return rows;
        }
        try {
            while (cursor.moveToNext()) {
                HashMap<String, Object> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String name = cursor.getColumnName(i);
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            row.put(name, cursor.getInt(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row.put(name, cursor.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_NULL:
                            row.put(name, "");
                            break;
                        default:
                            row.put(name, cursor.getString(i));
                    }
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
