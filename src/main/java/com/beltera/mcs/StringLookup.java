package com.beltera.mcs;

/**
 * String helper of the card services code: each form hands its text on as it stands.
 */
public final class StringLookup {

    private StringLookup() {
    }

    public static String decode(int key, String text) {
        return text;
    }

    public static String decode(String text, int key) {
        return text;
    }

    public static String lookup(int key, String text) {
        return text;
    }

    public static String lookup(String text, int key) {
        return text;
    }

    public static String get(int key, String text) {
        return text;
    }

    public static String a(int key, String text) {
        return text;
    }
}
