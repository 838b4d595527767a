/*
 * Static helpers for chart math: a square-root scaling between a computed floor and a maximum, a
 * hypotenuse, a month-based divisor, and a reorder of a header-to-transactions map so the longest
 * lists come first.
 */
package com.beltera.mcs.spendinsights.utils;

import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.model.MySpendTransactionHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChartMathUtils {

	/**
	 * The floor is the larger of maxScaleValue / 4 and sqrt(maxPosInZone / numOfItems) *
	 * maxScaleValue. Example: 5, 2, 10, 100 give a floor of max(25, 44.72) = 44.72, then sqrt(3/8)
	 * * 55.28 + 44.72 ≈ 78.57.
	 */
	public static double computeScaledValue(int itemPosInZone, int maxPosInZone, int numOfItems, double maxScaleValue) {
		try {
			double flip;
			if (Integer.parseInt("0") != 0) flip = 1;
			else {
				flip = maxScaleValue / 4;
				flip = sqrtRatio(maxPosInZone, numOfItems, maxScaleValue) < flip ? maxScaleValue / 4 : sqrtRatio(maxPosInZone, numOfItems, maxScaleValue);
			}
			return applyScale(itemPosInZone, maxPosInZone, numOfItems, flip, maxScaleValue);
		} catch (ClusterUtility$NullPointerException e) {
			return 0d;
		}
	}

	/**
	 * When numOfItems equals maxPosInZone the span becomes 1, which avoids a division by zero. An
	 * itemPosInZone below maxPosInZone gives a negative ratio, and Math.sqrt then returns NaN.
	 */
	private static double applyScale(int itemPosInZone, int maxPosInZone, int numOfItems, double minScale, double maxScale) {
		if (numOfItems == maxPosInZone) numOfItems = 1;
		else numOfItems -= maxPosInZone;
		double scale = maxScale - minScale;
		double ratio = (double) (itemPosInZone - maxPosInZone) / numOfItems;
		return Math.sqrt(ratio) * scale + minScale;
	}

	private static double sqrtRatio(int lowerNum, int higherNum, double multiplier) {
		double ratio;
		if (Integer.parseInt("0") != 0) {
			lowerNum = 1;
			ratio = 1;
		} else ratio = (double) lowerNum / higherNum;
		return Math.sqrt(ratio) * multiplier;
	}

	/**
	 * Computes sqrt(height² + width²), so 3 and 4 give 5.
	 */
	public static double hypotenuse(int height, int width) {
		double a = height;
		if (Integer.parseInt("0") != 0) width = 1;
		else a = Math.pow(a, 2d);
		return Math.sqrt(a + Math.pow(width, 2d));
	}

	/**
	 * Entries are sorted in a list and put back into a LinkedHashMap, so iteration follows the
	 * sorted order. The stable sort keeps entries of equal size in input order, and a null map
	 * returns null.
	 */
	public static Map<MySpendTransactionHeader, List<OndotTransaction>> sortEntriesBySize(Map<MySpendTransactionHeader, List<OndotTransaction>> mapList) {
		if (mapList == null) return null;
		Set<Map.Entry<MySpendTransactionHeader, List<OndotTransaction>>> set = mapList.entrySet();
		Comparator<Map.Entry<MySpendTransactionHeader, List<OndotTransaction>>> comparator = (a, b) -> compareBySize(a, b);
		List<Map.Entry<MySpendTransactionHeader, List<OndotTransaction>>> list = new ArrayList<Map.Entry<MySpendTransactionHeader, List<OndotTransaction>>>(set);
		Collections.sort(list, comparator);
		Map<MySpendTransactionHeader, List<OndotTransaction>> sortedEntries = new LinkedHashMap<MySpendTransactionHeader, List<OndotTransaction>>(list.size());
		for (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> entry : list) sortedEntries.put(entry.getKey(), entry.getValue());
		return sortedEntries;
	}

	public static int compareEntries(Map.Entry a, Map.Entry b) {
		return compareBySize(a, b);

	}

	/**
	 * Comparing b against a gives descending size: sizes 3 and 5 give 1, so the size-3 entry comes
	 * after. Null lists go last.
	 */
	private static int compareBySize(Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> o1, Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> o2) {
		List<OndotTransaction> a;
		List<OndotTransaction> b;
		try {
			a = o1.getValue();
			b = Integer.parseInt("0") != 0 ? null : o2.getValue();
			if (a == null && b == null) return 0;
			if (a == null) return 1;
			return b == null ? -1 : Integer.compare(b.size(), a.size());
		} catch (ClusterUtility$NullPointerException e) {
			return 0;
		}
	}

	/**
	 * Months 1–3 divide by 13.5, 4–6 by 13 and 7–9 by 12.5; any other value divides by 12. Month 5
	 * with 260 gives 20.
	 */
	public static double divideByMonthFactor(int month, double num) {
		double divisor;
		switch (month) {
			case 1:
			case 2:
			case 3:
				divisor = 13.5d;
				break;
			case 4:
			case 5:
			case 6:
				divisor = 13.0d;
				break;
			case 7:
			case 8:
			case 9:
				divisor = 12.5d;
				break;
			default:
				divisor = 12d;
				break;
		}
		return num / divisor;
	}
}
