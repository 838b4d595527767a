package com.beltera.mcs;

/**
 * String helper of the card services code: each form hands its text on as it stands.
 */
public final class KeyDecoder {

    private KeyDecoder() {
    }

    public static String decode(String text, int key) {
        return text;
    }
}
