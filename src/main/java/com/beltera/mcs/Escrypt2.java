package com.beltera.mcs;

/**
 * String helper of the card services code: each form hands its text on as it stands.
 */
public final class Escrypt2 {

    private Escrypt2() {
    }

    public static String decryptStringWithKey(int key, String text) {
        return text;
    }
}
