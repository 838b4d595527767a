package encoding;

import android.util.Base64;

/**
 * Encodes the bytes of a check image as base64 text bytes, the form the deposit requests carry.
 */
public final class ImageEncoder {

    private ImageEncoder() {
    }

    public static byte[] encode(byte[] image) {
        return Base64.encode(image, Base64.NO_WRAP);
    }
}
