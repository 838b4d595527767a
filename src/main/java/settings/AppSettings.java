package settings;

import android.content.Context;
import android.graphics.Bitmap;

import java.text.NumberFormat;
import java.util.Locale;

import app.theme.ColorResources;

/**
 * Display settings shared by the check-capture screens and the deposit account lists: density,
 * outline width, capture hints, the endorsement image and the formats and colours of the lists.
 */
public final class AppSettings {

    /** The one instance the capture views read. */
    public static final class Holder {
        public static final AppSettings INSTANCE = new AppSettings();

        private Holder() {
        }
    }

    /** Whether the capture screen shows its hint icon and message while no picture is taken. */
    public boolean showHints = true;

    /** The endorsement drawn on the back-of-check guide, or null for none. */
    public Bitmap endorsementImage;

    private AppSettings() {
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** The width of the check outline: two density-independent pixels. */
    public float getStrokeWidth(Context context) {
        return 2 * getDensity(context);
    }

    public static final class Formats {
        public static final Money money = new Money();

        private Formats() {
        }

        public static final class Money {
            public final NumberFormat currency = NumberFormat.getCurrencyInstance(Locale.US);

            private Money() {
            }
        }
    }

    public static final class Colors {
        public static final Colors INSTANCE = new Colors();

        private Colors() {
        }

        /** The institution's primary text colour. */
        public int textColor(Context context) {
            return ColorResources.getPrimaryTextColor();
        }
    }
}
