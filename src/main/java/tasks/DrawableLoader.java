package tasks;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

/**
 * Loads drawables for a theme.
 */
public final class DrawableLoader {

    /** A per-thread scratch value for resource lookups. */
    public static final ThreadLocal<TypedValue> tempTypedValue = new ThreadLocal<>();

    private DrawableLoader() {
    }

    public static final class Api21Impl {

        private Api21Impl() {
        }

        public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
            return ResourcesCompat.getDrawable(res, id, theme);
        }
    }
}
