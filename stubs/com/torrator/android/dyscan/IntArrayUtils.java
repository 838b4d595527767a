// Stand-in for the DyScan card-scan SDK (not the vendor's code): the small helpers its camera and
// overlay classes call.
package com.torrator.android.dyscan;

import android.content.res.Resources;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

public final class IntArrayUtils {

    private IntArrayUtils() {
    }

    /** The values of the array as a list, in order. */
    public static List<Integer> asList(int[] values) {
        List<Integer> list = new ArrayList<>(values.length);
        for (int value : values) {
            list.add(value);
        }
        return list;
    }

    /** Density-independent pixels to pixels for the given resources. */
    public static float dpToPx(float dp, Resources resources) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
