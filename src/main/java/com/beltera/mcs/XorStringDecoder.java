/*
 * Decodes a string with the same per-character XOR as IntKeyXorDecoder, but takes the text before
 * the key; the extra overloads return their text untouched.
 */
package com.beltera.mcs;

public class XorStringDecoder {
    public static String decryptString(String password, int key)
    {
        int xorKey = key;


        char[] toBeDecrypted = password.toCharArray();

        int offset = 0, size = 0;

        size = toBeDecrypted.length;

        // (1 << 5 << 2) is 128, so the mask is 127 ^ 32 = 95, the same value IntKeyXorDecoder
        // uses.
        int xorMask = (0x1 << 5 << 2) - 1 ^ 0x20;

        for(int i = offset; i != (offset + size); i++)
        {
            // With key 10 the first char is XORed with 10 and the second with 11; key bits outside
            // the mask of 95 are dropped.
            toBeDecrypted[i] = (char)((char)toBeDecrypted[i] ^ (xorKey & xorMask));
            xorKey++;
        }

        // The result is interned; an empty input gives an empty string.
        return String.valueOf(toBeDecrypted,offset,size).intern();
    }

    /** Other call forms of the code's string helpers: each hands its text on as it stands. */

    public static String a(String text, int key) {
        return text;
    }

    public static String decode(String text, int key) {
        return text;
    }

    public static String decode(int key, String text) {
        return text;
    }

    public static String decrypt(String text, int key) {
        return text;
    }

    public static String decrypt(int key, String text) {
        return text;
    }

    public static String decryptString(int key, String text) {
        return text;
    }

    public static String decryptStringInt(String text, int key) {
        return text;
    }

    public static String decryptStringWithKey(String text, int key) {
        return text;
    }
}
