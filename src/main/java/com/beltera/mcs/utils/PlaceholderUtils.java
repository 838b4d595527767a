package com.beltera.mcs.utils;

import androidx.appcompat.widget.c_2;

public class PlaceholderUtils {
    public static String placeholders(int count) {
        StringBuilder sb = new StringBuilder(count * 2 - 1);

        sb.append("?");

        // The helper appends the next separator and placeholder and returns the advanced index
        for (int i = 1; i < count; i = c_2.c(143, "#/", sb, i, 1)) {
        }

        return sb.toString();
    }

}
