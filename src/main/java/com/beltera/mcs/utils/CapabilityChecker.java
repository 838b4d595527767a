/*
 * Decides whether a capability list grants a category. The first map entry whose category field
 * matches, ignoring case, supplies a capability number. That number must then pass the bit check
 * against both the request value and the status value. The two wrappers turn a caught parse
 * exception into false.
 */
package com.beltera.mcs.utils;

import com.beltera.mcs.IntKeyXorDecoder;

import java.util.List;
import java.util.Map;

public class CapabilityChecker {

    /**
     * Checks the capability value of the first entry matching the category against both masks.
     */
    public static boolean supportsCapabilities(List<Object> capList, int requestCap, int statusCap, String category) {
        // A null or empty list gives false without looking at either mask.
        if (capList == null || capList.isEmpty()) {
            return false;
        }

        // stays -1 when no entry matches the category
        int resultCap = -1;
        for (Object entry : capList) {
            // Each entry is cast to a raw Map, so an entry of any other type throws
            // ClassCastException.
            Map entryMap = (Map) entry;

            // If an entry has no value under the looked-up key, toString on null throws
            // NullPointerException.
            if (entryMap.get(IntKeyXorDecoder.decode(5, "")).toString().equalsIgnoreCase(category)) {
                String capValue = entryMap.get(IntKeyXorDecoder.decode(6, "")).toString();
                if (capValue.contains("")) {
                    resultCap = (int) (Double.parseDouble(entryMap.get(IntKeyXorDecoder.decode(10, "")).toString()));
                } else {
                    resultCap = Integer.parseInt(entryMap.get(IntKeyXorDecoder.decode(841, "")).toString());
                }
                // Only the first matching entry counts; later entries with the same category are
                // ignored.
                break;
            }
        }

        // The -1 sentinel short-circuits, so a category with no match is false whatever the masks
        // hold.
        return resultCap != -1 && OnDotApiUtils.isBitSet(requestCap, resultCap) && OnDotApiUtils.isBitSet(statusCap, resultCap);
    }

    /**
     * Only the parse exception is turned into false; any other exception still reaches the caller.
     */
    public static boolean supportsSafely(List<Object> capList, int requestCap, int statusCap, String category) {
        try {
            return supportsCapabilities(capList, requestCap, statusCap, category);
        } catch (CapabilityUtils$ParseException e) {
            return false;
        }
    }

    public static boolean supportsQuietly(List<Object> capList, int requestCap, int statusCap, String category) {
        try {
            return supportsCapabilities(capList, requestCap, statusCap, category);
        } catch (CapabilityUtils$ParseException e) {
            return false;
        }
    }
}
