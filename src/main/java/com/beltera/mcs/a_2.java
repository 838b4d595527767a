package com.beltera.mcs;

/**
 * String helper of the card services code: hands its text on as it stands.
 */
public final class a_2 {

    private a_2() {
    }

    public static String a(String text, int key) {
        return text;
    }
}
