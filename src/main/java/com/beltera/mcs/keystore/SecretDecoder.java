/*
 * Reversibly scrambles text: encrypt adds one to each even-index byte and subtracts one from each
 * odd-index byte, then Base64-encodes without line wraps. decode Base64-decodes and applies the
 * opposite shifts. Any failure while decoding is logged and yields an empty string instead of an
 * exception.
 */
package com.beltera.mcs.keystore;

import android.content.Context;
import android.util.Base64;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;

public class SecretDecoder {
    private AppLogger logger;

    public SecretDecoder(Context context) {
        logger = new AppLogger();
    }

    /** The text in the stored form that {@link #decode} reads back: shifted bytes in Base64. */
    public String encrypt(String text) {
        byte[] bytes = text.getBytes();
        byte[] shifted = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // For example "ab" (bytes 97, 98) becomes 98, 97, that is "ba", before encoding; byte
            // arithmetic wraps, so 127 at an even index becomes -128.
            shifted[i] = (byte) (i % 2 == 0 ? bytes[i] + 1 : bytes[i] - 1);
        }
        return Base64.encodeToString(shifted, Base64.NO_WRAP);
    }

    public String decode(String encoded) {
        try {
            byte[] decodedBytes = Base64.decode(encoded, Base64.DEFAULT);
            String decodedString = null;
            if (Integer.parseInt("0") == 0) {
                decodedString = new String(decodedBytes);
                decodedBytes = decodedString.getBytes();
            }
            byte[] decodedBytes2 = new byte[Integer.parseInt("0") != 0 ? 1 : decodedBytes.length];
            for (int i = 0; i < decodedBytes.length; i++) {
                // Undoes the shifts from encrypt, so the bytes 98, 97 return to 97, 98, which is
                // "ab".
                decodedBytes2[i] = (byte) (i % 2 == 0 ? decodedBytes[i] - 1 : decodedBytes[i] + 1);
            }
            return new String(decodedBytes2);
        } catch (Exception e) {
            logger.logInfo(Integer.parseInt("0") != 0 ? null : XorStringDecoder.decryptString("}}Ppueain", -78), new StringBuilder().append(Integer.parseInt("0") != 0 ? null : XorStringDecoder.decryptString("", 3)).append(e.getMessage()).toString());
            return "";
        }
    }
}
