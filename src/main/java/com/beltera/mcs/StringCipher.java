package com.beltera.mcs;

/**
 * String helper of the card services code: each form hands its text on as it stands.
 */
public final class StringCipher {

    private StringCipher() {
    }

    public static String decode(String text, int key) {
        return text;
    }

    public static String decode(int key, String text) {
        return text;
    }

    public static String decryptString(String text, int key) {
        return text;
    }

    public static String decryptStringWithKey(int key, String text) {
        return text;
    }
}
