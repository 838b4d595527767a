package contacts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a contact's photo from the address book and scales it for a list cell.
 */
public final class ContactImageLoader {

    private ContactImageLoader() {
    }

    /** The photo at the content URI, or null when there is none or it cannot be read. */
    public static Bitmap loadImage(Context context, String imageUri) {
        if (context == null || imageUri == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(imageUri))) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** The photo scaled to a square of {@code size} pixels; null for no photo or no size. */
    public static Bitmap scaleImage(Bitmap image, float size) {
        int side = Math.round(size);
        if (image == null || side <= 0) {
            return null;
        }
        return Bitmap.createScaledBitmap(image, side, side, true);
    }
}
