/*
 * Turns a key and an encoded string into text by XORing each character with a mask that changes
 * with its position; the other static methods take similar arguments but hand back their text
 * untouched.
 */
package com.beltera.mcs;

public class IntKeyXorDecoder {
    public static String decryptStringWithKey(int key, String psd)
    {
        char[] toBeDecrypted = psd.toCharArray();
        int offset = Integer.parseInt("0"), size = 0;
        // By Java precedence this is ((1 << 4 << 3) - 1) ^ 0x20, that is 127 ^ 32 = 95, so only
        // key bits 0 to 4 and bit 6 take part.
        int xorMask = (0x1 << 0x04 << 0x03) - 0x01 ^ 0x20;
        size = toBeDecrypted.length;
        for(int i = offset; i != (offset + size); i++)
        {
            // The key grows by one per character: with key 3 the first char is XORed with 3 and
            // the second with 4; key 133 gives 133 & 95 = 5 for the first.
            toBeDecrypted[i] = (char)((char)toBeDecrypted[i] ^ (key & xorMask));
            key++;
        }
        // The result is interned; an empty input gives an empty string, and a null input throws at
        // toCharArray.
        return String.valueOf(toBeDecrypted,offset,size).intern();
    }

    /** Other call forms of the code's string helpers: each hands its text on as it stands. */

    public static String a(int key, String text) {
        return text;
    }

    public static String decode(int key, String text) {
        return text;
    }

    public static String decode(String text, int key) {
        return text;
    }

    public static String decrypt(String text, int key) {
        return text;
    }

    public static String decrypt(int key, String text) {
        return text;
    }

    public static String decryptIntArray(int key, String text) {
        return text;
    }

    public static String decryptIntString(int key, String text) {
        return text;
    }

    public static String decryptString(int key, String text) {
        return text;
    }

    public static String xorDecrypt(int key, String text) {
        return text;
    }
}
