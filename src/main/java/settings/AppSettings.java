package settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.alvetec.rdcframework.R;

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

    /** The theme the deposit screens set before inflating, or 0 to keep the manifest's theme. */
    public int themeId;

    /** The format of the amounts in the deposit history. */
    public final NumberFormat amountFormat = NumberFormat.getCurrencyInstance(Locale.US);

    /** The background of a history row swiped for deletion: a colour resource, or a colour if 0. */
    public int swipeColorRes;
    public int swipeColor = Color.RED;

    /** The tint of the delete icon on a swiped row: a colour resource, or a colour if 0. */
    public int swipeIconColorRes;
    public int swipeIconColor = Color.WHITE;

    public int getBackgroundColor(Context context) {
        return Color.WHITE;
    }

    public int getControlColor(Context context) {
        return ColorResources.getPrimaryColor();
    }

    public int getAccentColor(Context context) {
        return ColorResources.getSecondaryColor();
    }

    public int getButtonColor(Context context) {
        return ColorResources.getButtonColor();
    }

    public int getPrimaryTextColor(Context context) {
        return ColorResources.getPrimaryTextColor();
    }

    public int getSecondaryTextColor(Context context) {
        return ColorResources.getSecondaryTextColor();
    }

    /** The colours of a deposit's status in the history: accepted, in review, deleted. */
    public int getAcceptColor(Context context) {
        return ContextCompat.getColor(context, R.color.rdc_status_accepted);
    }

    public int getReviewColor(Context context) {
        return ContextCompat.getColor(context, R.color.rdc_status_pending);
    }

    public int getDeleteColor(Context context) {
        return ContextCompat.getColor(context, R.color.rdc_status_rejected);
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
