package com.beltera.mcs;

/**
 * String helper of the card services code: hands its text on as it stands.
 */
public final class b_2 {

    private b_2() {
    }

    public static String a(int key, String text) {
        return text;
    }
}
