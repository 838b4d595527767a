package resources;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

/**
 * Loads resources the way every Android version can: drawables through ResourcesCompat, with one
 * TypedValue a thread for the lookups that need it.
 */
public final class ResourceLoader {

    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    private ResourceLoader() {
    }

    /** Drawables of the theme, or unthemed when it is null. */
    public static final class DrawableApi {

        private DrawableApi() {
        }

        public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
            return ResourcesCompat.getDrawable(resources, id, theme);
        }
    }
}
