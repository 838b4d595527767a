/*
 * Tests whether an entire string matches a regular expression; a null string or a null pattern
 * yields false.
 */
package com.beltera.mcs.dynamicworkflow.views.utils;

import java.util.regex.Pattern;

/**
 * DWF Framework - Regex Utils
 */
public class RegexUtils {

    public static boolean matchesPattern (String src, String pattern) {
        if (src == null || pattern == null) return false;
        Pattern fieldPattern = Pattern.compile(pattern);

        return fieldPattern.matcher(src).matches();
    }
}
