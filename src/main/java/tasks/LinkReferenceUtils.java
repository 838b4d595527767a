package tasks;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Loads font resources.
 */
public final class LinkReferenceUtils {

    private LinkReferenceUtils() {
    }

    /** The font resource, or null when it cannot be loaded. */
    public static Typeface getFont(int fontId, Context context) {
        try {
            return ResourcesCompat.getFont(context, fontId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public static Typeface loadFont(int fontId, Context context) {
        return getFont(fontId, context);
    }
}
