package com.beltera.mcs;

/**
 * String helper of the card services code: it hands its text on as it stands.
 */
public final class TextCipher {

    private TextCipher() {
    }

    public static String decrypt(String text, int key) {
        return text;
    }
}
