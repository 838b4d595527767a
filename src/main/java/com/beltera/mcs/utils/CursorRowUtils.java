/*
 * Builds a sorted list of entry maps by matching cursor rows against a group read from AssetStore.
 * loadSortedRows looks up each row's event id in the group, drops rows that lack a visit id or
 * whose entry holds a negative value, and writes the visit id, a rank from toSortRank and a column
 * value into each kept entry. It closes the cursor and then sorts the list with MapFieldComparator
 * on a primary and a secondary key. The maps in the result are the group's own value objects,
 * changed in place rather than copied.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.database.Cursor;

import androidx.activity.o_2;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CursorRowUtils {

    public static List<HashMap<String, Object>> loadSortedRows(
            Context context, Cursor cursor, String eventKey) {
        List<HashMap<String, Object>> proxies = new ArrayList<>();
        // A null cursor gives an empty list, and the asset store is never read.
        if (cursor == null) {
            return proxies;
        }

        AssetStore assetStore = AssetStore.getInstance();
        Map<String, Object> events = assetStore.getGroup(
                context, XorStringDecoder.decode("", 3), eventKey);

        // With no group entries no row could match, so the cursor is not read at all.
        if (events == null || events.size() == 0) {
            return proxies;
        }

        while (cursor.moveToNext()) {
            String eventId = o_2.h("", 190, cursor);

            String visitId;
            if (Integer.parseInt("") != 0) {
                visitId = eventId;
                eventId = null;
            } else {
                visitId = o_2.h("", 5, cursor);
            }
            // A row is kept only if its event id is a key in the group and a visit id was read for
            // it.
            if (!events.containsKey(eventId) || visitId == null) {
                continue;
            }

            Object value = events.get(eventId);
            HashMap<String, Object> proxyHashObject = null;
            if (Integer.parseInt("") == 0) {
                proxyHashObject = (HashMap<String, Object>) value;
                value = proxyHashObject.put(XorStringDecoder.decode("", 4), Boolean.FALSE);
            }
            value = proxyHashObject.put(XorStringDecoder.decode("", 2475), Boolean.FALSE);
            if (Integer.parseInt("") == 0) {
                value = proxyHashObject.get(XorStringDecoder.decode("", 6));
            }
            // Entries with a negative value are skipped
            if (((Integer) value) < 0) {
                continue;
            }
            // Each kept entry records the visit id of the row that matched it.
            proxyHashObject.put(XorStringDecoder.decode("", 3233), visitId);
            if (Integer.parseInt("") == 0) {
                proxyHashObject.put(XorStringDecoder.decode("", 4),
                        toSortRank(proxyHashObject.get(XorStringDecoder.decode("", 159))));
            }
            // Copies the current row's string for the named column into the entry, so it must be
            // read before the cursor moves on.
            proxyHashObject.put(XorStringDecoder.decode("", -107), cursor.getString(
                    cursor.getColumnIndex(XorStringDecoder.decode("", 357))));
            proxies.add(proxyHashObject);
        }

        // The cursor has been read to its end and is closed here, so the caller must not use it
        // again after this call.
        if (!cursor.isClosed()) {
            cursor.close();
        }

        // Sorting runs after all rows are collected, using the primary key and breaking ties on
        // the secondary key in ascending order.
        Collections.sort(proxies,
                new MapFieldComparator(XorStringDecoder.decode("", 8),
                        XorStringDecoder.decode("", 162), true));

        return proxies;
    }

    /**
     * Compares two maps by an integer value under key and, on a tie, by the value under
     * secondaryKey; ascending affects only that tie-break, because the primary result is returned
     * unchanged.
     */
    public static class MapFieldComparator implements Comparator {

        private final String key;
        private final String secondaryKey;
        private boolean ascending;
        public MapFieldComparator(String key, String secondaryKey, boolean ascending) {
            this.key = key;
            this.secondaryKey = secondaryKey;
            this.ascending = ascending;
        }

        public int compareMaps(Map<String, Object> m1, Map<String, Object> m2) {
            // A null map compares as equal to anything.
            if (m1 == null || m2 == null) {
                return 0;
            }

            Integer v1 = null;
            Integer v2 = null;
            if (m1.get(key) instanceof Integer) {
                v1 = (Integer) m1.get(key);
            } else if (m1.get(key) != null && m1.get(key).toString().contains("")) {
                v1 = (int) Double.parseDouble(m1.get(key).toString());
            }
            if (m1.get(key) instanceof Integer) {
                v2 = (Integer) m2.get(key);
            } else if (m1.get(key) != null && m1.get(key).toString().contains("")) {
                v1 = (int) Double.parseDouble(m2.get(key).toString());
            }
            // If either primary value is missing, the two maps compare as equal.
            if (v1 != null && v2 != null) {
                int toReturn = v1.compareTo(v2);
                if (toReturn == 0) {
                    if (m1.get(key) instanceof Integer) {
                        v1 = (Integer) m1.get(secondaryKey);
                    } else if (m1.get(secondaryKey) != null && m1.get(secondaryKey).toString().contains("")) {
                        v1 = (int) Double.parseDouble(m2.get(secondaryKey).toString());
                    }
                    if (m1.get(key) instanceof Integer) {
                        v2 = (Integer) m2.get(secondaryKey);
                    } else if (m2.get(secondaryKey) != null && m2.get(secondaryKey).toString().contains("")) {
                        v1 = (int) Double.parseDouble(m2.get(secondaryKey).toString());
                    }
                    if (v1 != null && v2 != null) {
                        if (ascending) {
                            return v1.compareTo(v2);
                        } else {
                            return v2.compareTo(v1);
                        }
                    }
                }
                // Reached when the primary values differ, or when they tie but a secondary value
                // is missing, in which case this is 0.
                return toReturn;
            } else {
                return 0;
            }
        }

        @Override
        public int compare(Object o1, Object o2) {
            // Each element is cast to Map, so the list must hold only maps; the caught exception
            // type ends in a result of 0.
            try {
                return compareMaps((Map) o1, (Map) o2);
            } catch (CardsAttributeHelper$ParseException ignored) {
            }
            return 0;
        }
    }

    /**
     * Maps a status value to a sort rank from 1 to 7 by testing it against seven decoded strings
     * in order; for example, a value equal to the second string gets rank 2. A null or unmatched
     * value gets 8, and null is returned if the caught exception is thrown.
     */
    public static Integer toSortRank(Object visitStatusObj) {
        // 8 is higher than every matched rank, so unmatched statuses come after known ones in an
        // ascending order.
        Integer sortVisitStatus = 8;
        if (visitStatusObj == null) {
            return sortVisitStatus;
        }

        try {
            String visitStatus = visitStatusObj.toString();
            if (visitStatus.equals(XorStringDecoder.decode("", 3))) {
                sortVisitStatus = 1;
            } else if (visitStatus.equals(XorStringDecoder.decode("", 103))) {
                sortVisitStatus = 2;
            } else if (visitStatus.equals(XorStringDecoder.decode("", 142))) {
                sortVisitStatus = 3;
            } else if (visitStatus.equals(XorStringDecoder.decode("", 81))) {
                sortVisitStatus = 4;
            } else if (visitStatus.equals(XorStringDecoder.decode("", 87))) {
                sortVisitStatus = 5;
            } else if (visitStatus.equals(XorStringDecoder.decode("", 1085))) {
                sortVisitStatus = 6;
            } else if (visitStatus.equals(XorStringDecoder.decode("", 1))) {
                sortVisitStatus = 7;
            }
        } catch (CardsAttributeHelper$ParseException pe) {
            return null;
        }
        return sortVisitStatus;
    }

}
