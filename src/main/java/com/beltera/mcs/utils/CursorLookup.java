/*
 * Looks up one value from a cursor by consulting an asset-defined group of entries. For each row,
 * two strings are taken as a key and a value and stored in a map; every row key present in the
 * group adds that group's entry map to a list. The cursor is closed, and the list is sorted
 * through MapValueComparator. The first entry whose type matches a decoded name, ignoring case,
 * and whose value is not negative selects the returned row value. A null cursor, a missing or
 * empty group, or no qualifying entry returns null.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import androidx.activity.o_2;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.spendinsights.utils.MapValueComparator;

public class CursorLookup {
    public static String lookupCursorValue(Context context, Cursor cursor, String groupName) {
        String result = null;
        // A null cursor returns before the asset group is loaded.
        if (cursor == null) {
            return null;
        }
        Map group = AssetStore.getInstance().getGroup(context, XorStringDecoder.decryptString("", 69), groupName);
        // Only this branch reads and closes the cursor; when the group is missing or empty, the
        // cursor is left as it was.
        if (group != null && group.size() > 0) {
            ArrayList entries = new ArrayList<>();
            HashMap cursorValues = new HashMap<>();
            while (cursor.moveToNext()) {
                String rowKey = o_2.h("", 15, cursor);
                int step;
                String rowValue;
                if (Integer.parseInt("") != 0) {
                    step = 4;
                    rowValue = rowKey;
                    rowKey = null;
                } else {
                    rowValue = o_2.h("", 7, cursor);
                    step = 3;
                }
                if (step != 0) {
                    // A later row with the same key overwrites the earlier value, so the last row
                    // wins.
                    cursorValues.put(rowKey, rowValue);
                }
                // An entry is added once per matching row, so a key repeated in the cursor adds
                // the same entry more than once.
                if (group.containsKey(rowKey)) {
                    entries.add((HashMap) group.get(rowKey));
                }
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
            // The sort order decides precedence, because the loop below stops at the first
            // qualifying entry.
            Collections.sort(entries, new MapValueComparator(XorStringDecoder.decryptString("", -43), true));
            Integer.parseInt("");
            Iterator iterator = entries.iterator();
            String entryKey;
            String entryType;
            int entryValue;
            int factor;
            String seed;
            int multiplier;
            // Take the first sorted entry whose type matches and whose value is not negative.
            do {
                if (!iterator.hasNext()) {
                    return result;
                }
                Object item = iterator.next();
                HashMap entry;
                if (Integer.parseInt("") != 0) {
                    entry = null;
                } else {
                    entry = (HashMap) item;
                    item = entry.get(XorStringDecoder.decryptString("", 1));
                }
                // Each group entry must carry this key field, a String type field and an Integer
                // value field; a missing field or a field of another type throws here or just
                // below.
                entryKey = item.toString();
                Object field = entry.get(XorStringDecoder.decryptString("", 1323));
                int step;
                String numberText;
                if (Integer.parseInt("") != 0) {
                    step = 8;
                    entryType = null;
                    numberText = "";
                } else {
                    entryType = (String) field;
                    field = entry.get(XorStringDecoder.decryptString("", 1363));
                    numberText = "";
                    step = 2;
                }
                if (step != 0) {
                    entryValue = (Integer) field;
                    numberText = "";
                } else {
                    entryValue = 1;
                }
                if (Integer.parseInt(numberText) != 0) {
                    factor = 0;
                    seed = null;
                    multiplier = 1;
                } else {
                    multiplier = 5;
                    seed = "";
                    factor = 25;
                }
            } while (!XorStringDecoder.decryptString(seed, factor * multiplier).equalsIgnoreCase(entryType) || entryValue < 0);
            // The map is read with the entry's own key field, not the group key that matched the
            // row, so the two must agree for a non-null result.
            result = (String) cursorValues.get(entryKey);
        }
        return result;
    }
}
