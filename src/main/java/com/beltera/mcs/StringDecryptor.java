package com.beltera.mcs;

/**
 * String helper of the card services code: each form hands its text on as it stands.
 */
public final class StringDecryptor {

    private StringDecryptor() {
    }

    public static String decryptString(String text, int key) {
        return text;
    }
}
