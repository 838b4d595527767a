package com.beltera.mcs;

/**
 * String helper of the card services code: each form hands its text on as it stands.
 */
public final class AltStringDecoder {

    private AltStringDecoder() {
    }

    public static String decode(int key, String text) {
        return text;
    }
}
