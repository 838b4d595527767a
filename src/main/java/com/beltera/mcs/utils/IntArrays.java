/*
 * Unboxes a list of Integer into a primitive int array, keeping the same length and order.
 */
package com.beltera.mcs.utils;

import java.util.List;

public final class IntArrays {
    public static int[] toIntArray(List<Integer> list) {
        try {
            // A null list throws NullPointerException before the array is built.
            int[] ret = new int[list.size()];
            Integer[] array = list.toArray(new Integer[ret.length]);
            for (int i = 0; i < ret.length; i++) {
                // Unboxing a null element throws NullPointerException.
                ret[i] = array[i];
            }
            return ret;
        } catch (ListUtils$ArrayOutOfBoundsException e) {
            return null;
        }
    }
}
