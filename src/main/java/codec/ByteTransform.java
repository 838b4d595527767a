package codec;

import android.util.Base64;

/**
 * Turns the text form of a check image, as the deposit history sends it (Base64 of the image
 * file), back into the image bytes.
 */
public final class ByteTransform {

    private ByteTransform() {
    }

    /**
     * The Base64 text's bytes decoded (line breaks and padding are accepted); text that is not
     * Base64 gives an empty array, which decodes to no image.
     */
    public static byte[] transform(byte[] encoded) {
        if (encoded == null) {
            return new byte[0];
        }
        try {
            return Base64.decode(encoded, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
