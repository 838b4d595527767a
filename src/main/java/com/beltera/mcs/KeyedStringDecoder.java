package com.beltera.mcs;

/**
 * String helper of the card services code: it hands its text on as it stands.
 */
public final class KeyedStringDecoder {

    private KeyedStringDecoder() {
    }

    public static String decryptStringWithKey(int key, String text) {
        return text;
    }
}
