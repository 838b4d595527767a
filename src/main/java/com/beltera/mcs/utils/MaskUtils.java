package com.beltera.mcs.utils;

/**
 * Card and account numbers as they are shown and as a screen reader speaks them.
 */
public final class MaskUtils {

    private MaskUtils() {
    }

    /** The last digits after a mask: "1234" becomes "••••1234". */
    public static String mask(String lastDigits) {
        return "\u2022\u2022\u2022\u2022" + (lastDigits == null ? "" : lastDigits);
    }

    /** Digits read one by one: "1234" becomes "1 2 3 4". */
    public static String spellDigits(String number) {
        if (number == null) {
            return "";
        }
        StringBuilder spoken = new StringBuilder();
        for (char c : number.toCharArray()) {
            if (Character.isWhitespace(c)) {
                continue;
            }
            if (spoken.length() > 0) {
                spoken.append(' ');
            }
            spoken.append(c);
        }
        return spoken.toString();
    }

    public static String spellOut(String number) {
        return spellDigits(number);
    }

    public static String toAccessibleDigits(String number) {
        return spellDigits(number);
    }

    public static String toContentDescription(String number) {
        return spellDigits(number);
    }

    public static String toSpokenDigits(String number) {
        return spellDigits(number);
    }

    public static String formatForAccessibility(String number) {
        return spellDigits(number);
    }
}
