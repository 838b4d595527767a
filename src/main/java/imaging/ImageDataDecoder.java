package imaging;

import android.util.Base64;

/**
 * Decodes a check image that the deposit history sends as base64 text back to its bytes.
 */
public final class ImageDataDecoder {

    private ImageDataDecoder() {
    }

    public static byte[] decode(byte[] base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
