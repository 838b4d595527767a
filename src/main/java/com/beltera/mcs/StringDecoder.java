package com.beltera.mcs;

/**
 * String helper of the card services code under the names its callers use: each form hands
 * its text on as it stands.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String text, int key) {
        return text;
    }

    public static String decode(int key, String text) {
        return text;
    }

    public static String a(String text, int key) {
        return text;
    }

    public static String decryptString(String text, int key) {
        return text;
    }

    public static String decryptStringWithKey(int key, String text) {
        return text;
    }

    public static String get(String text, int key) {
        return text;
    }
}
