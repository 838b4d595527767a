package com.beltera.mcs;

/**
 * String helper of the card services code: each form hands its text on as it stands.
 */
public final class StringTable {

    private StringTable() {
    }

    public static String lookup(int key, String text) {
        return text;
    }
}
