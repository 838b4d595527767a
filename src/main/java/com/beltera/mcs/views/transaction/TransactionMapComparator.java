/*
 * Orders maps by the integer value each holds under one key, ascending or descending as chosen at
 * construction.
 */
package com.beltera.mcs.views.transaction;

import java.util.Comparator;
import java.util.Map;

class TransactionMapComparator implements Comparator {
    private final String key;
    private boolean asc;

    public TransactionMapComparator(String key, boolean asc) {
        this.key = key;
        this.asc = asc;
    }

    public int compareMaps(Map<String, Object> map1, Map<String, Object> map2) {
        // A null map compares equal to anything.
        if (map1 == null || map2 == null) return 0;
        // Entries lacking the key sort after those that have it.
        if (map1.get(key) == null || map2.get(key) == null) {
            // Boolean.compare puts false before true, so a map missing the value sorts after one
            // that has it, and two missing values compare as 0.
            return Boolean.compare(map1.get(key) == null, map2.get(key) == null);
        }

        // Text containing a dot is parsed as a double and truncated, so 12.9 becomes 12; any other
        // value must already be an Integer for the cast to succeed.
        Integer v1 = map1.get(key).toString().contains(".") ? (int) Double.parseDouble(map1.get(key).toString()) : (Integer) map1.get(key);
        Integer v2 = map2.get(key).toString().contains(".") ? (int) Double.parseDouble(map2.get(key).toString()) : (Integer) map2.get(key);
        return asc ? v1.compareTo(v2) : v2.compareTo(v1);
    }

    @Override
    public int compare(Object o1, Object o2) {
        try {
            return compareMaps((Map<String, Object>) o1, (Map<String, Object>) o2);
        } catch (NullPointerException e) {
            return 0;
        }
    }
}
