package app.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.banking.core.ui.widgets.Button;

import buttons.ButtonStyleProvider;

/**
 * Shared values of the app's screens.
 */
public final class ScreenDefaults {

    /**
     * The default button style, in the theme's button colors: a primary button is filled, a
     * secondary one is outlined with the fill color as its text.
     */
    public static final ButtonStyleProvider DEFAULT_BUTTON_STYLE = new ButtonStyleProvider() {
        @Override
        public Drawable getBackgroundDrawable(Context context, Button.Style style) {
            float density = context.getResources().getDisplayMetrics().density;
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(4 * density);
            if (style == Button.Style.SECONDARY) {
                drawable.setColor(0x00000000);
                drawable.setStroke(Math.round(density), ColorResources.getButtonColor());
            } else {
                drawable.setColor(ColorResources.getButtonColor());
            }
            return drawable;
        }

        @Override
        public Integer getTextColor(Button.Style style) {
            return style == Button.Style.SECONDARY ? ColorResources.getButtonColor() : ColorResources.getButtonTextColor();
        }
    };

    private ScreenDefaults() {
    }
}
