/*
 * Takes an array or collection whose elements are string-keyed HashMaps and returns the last
 * element as a HashMap. Any other input, including null, yields null.
 */
package com.beltera.mcs.sdk.internal.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class MapConverter {
   public static HashMap<String, Object> toHashMap(Object object) {
        List<Object> map = null;
        if (object != null && object.getClass().isArray()) {
            map =
                    Arrays.asList(
                            (Object[]) object);
        } else if (object instanceof Collection<?>) {
            // The copy keeps the collection's iteration order, so for a List the final list
            // element is the one returned.
            map = new ArrayList<>((Collection<?>) object);
        }
        // Stays null for an empty array or collection.
        HashMap<String, Object> result = null;
        if (map != null) {
            // Every element is cast; the last one is returned.
            for (Object item : map) {
                // Only the last assignment survives: for [mapA, mapB] the result is mapB, and for
                // [mapA, null] it is null.
                result = (HashMap<String, Object>) item;
            }

        }
        return result;
    }
}
