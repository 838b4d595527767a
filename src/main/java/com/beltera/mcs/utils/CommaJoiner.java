package com.beltera.mcs.utils;

import android.text.TextUtils;

public class CommaJoiner {

    /**
     * Joins each letter in the given string value with comas.
     *
     * @param textToFormat the text to format.
     * @return a new formatted text.
     */
    public static String joinWithCommas(String textToFormat) {
        StringBuilder result = new StringBuilder();
        // get first character of the text and append it to our final result text
        if (!TextUtils.isEmpty(textToFormat)) {
            result.append(textToFormat.charAt(0));
            // for each character in the text after the first one, append a comma in between and the current character.
            for (int i = 1; i < textToFormat.length(); i++) {
                result.append(",").append(Integer.parseInt("0") != 0 ? '\u0001' : textToFormat.charAt(i));
            }
        }
        return result.toString();
    }


}
