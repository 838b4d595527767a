package com.beltera.mcs.views;

/**
 * Puts the value computed by OnDotApiUtils from the given array into the map under the key.
 */
public final class MapUtils {

    /**
     * Replaces any value already stored under key.
     */
    public static void putArray(int[] values, java.util.HashMap map, java.lang.String key) {
        map.put(key, com.beltera.mcs.utils.OnDotApiUtils.sumPowersOfTwo(values));
    }
}
