package fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

/**
 * Loads the app's typefaces by font id and keeps each one once loaded. The ids name the app's
 * font styles: 2 bold (headers, details), 8 and 9 regular, 11 standard (medium weight),
 * 13 light. An unknown id gives the default typeface.
 */
public final class FontLoader {

    public static final int BOLD = 2;
    public static final int NORMAL = 8;
    public static final int REGULAR = 9;
    public static final int STANDARD = 11;
    public static final int LIGHT = 13;

    private static final SparseArray<Typeface> CACHE = new SparseArray<>();

    private FontLoader() {
    }

    public static Typeface getTypeface(int fontId, Context context) {
        synchronized (CACHE) {
            Typeface typeface = CACHE.get(fontId);
            if (typeface == null) {
                typeface = create(fontId);
                CACHE.put(fontId, typeface);
            }
            return typeface;
        }
    }

    public static Typeface load(int fontId, Context context) {
        return getTypeface(fontId, context);
    }

    public static Typeface loadFont(int fontId, Context context) {
        return getTypeface(fontId, context);
    }

    public static Typeface loadTypeface(int fontId, Context context) {
        return getTypeface(fontId, context);
    }

    private static Typeface create(int fontId) {
        switch (fontId) {
            case BOLD:
                return Typeface.create("sans-serif", Typeface.BOLD);
            case NORMAL:
            case REGULAR:
                return Typeface.create("sans-serif", Typeface.NORMAL);
            case STANDARD:
                return Typeface.create("sans-serif-medium", Typeface.NORMAL);
            case LIGHT:
                return Typeface.create("sans-serif-light", Typeface.NORMAL);
            default:
                return Typeface.DEFAULT;
        }
    }
}
