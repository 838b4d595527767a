/*
 * Orders maps by the Integer stored under one key. The order is ascending when sortPastToRecent is
 * true and descending otherwise, done by swapping the arguments.
 */
package com.beltera.mcs.spendinsights.utils;

import java.util.Comparator;
import java.util.Map;

public class MapValueComparator implements Comparator {
	private final String key;
	private boolean sortPastToRecent = false;

	public MapValueComparator(String key, boolean sortOrder) {
		this.key = key;
		this.sortPastToRecent = sortOrder;
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			return compareMaps((Map<String, Object>) first, (Map<String, Object>) second);
		} catch (HashMapComparator$IOException e) {
			return 0;
		}
	}

	/**
	 * If either map is null the two count as equal. In descending order, values 3 and 7 call
	 * compareValues(7, 3), which is positive, so the map holding 7 sorts first.
	 */
	public int compareMaps(Map<String, Object> a, Map<String, Object> b) {
		Integer n1;
		Integer n2;
		if (a == null || b == null) return 0;
		try {
			n1 = (Integer) a.get(key);
			n2 = (Integer) b.get(key);
			if (sortPastToRecent) return compareValues(n1, n2);
			else return compareValues(n2, n1);
		} catch (HashMapComparator$IOException e) {
			return 0;
		}
	}

	private int compareValues(Integer n1, Integer n2) {
		try {
			return n1.compareTo(n2);
		} catch (HashMapComparator$IOException e) { return 0;}
	}
}
