/*
 * Reports whether any part of the input matches a pattern decoded by XorStringDecoder at each
 * call; null input returns false.
 */
package com.beltera.mcs.utils;

import com.beltera.mcs.XorStringDecoder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {
    public static boolean matchesPattern(String input) {
        if (input == null)
        {
            return false;
        }
        String numberPattern = XorStringDecoder.decryptString("", 77);

        Pattern pattern = Pattern.compile(numberPattern);
        Matcher matcher = pattern.matcher(input);
        // find, not matches, so a match anywhere in the input is enough.
        return matcher.find();
    }
}
