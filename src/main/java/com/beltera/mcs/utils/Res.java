/*
 * Resources subclass that replaces selected colours and drawables with branding values at lookup
 * time. getColor maps the resource entry name of the requested id to one of twenty slots and
 * parses the matching colour string from the current CardAppBrandingConfiguration. Names outside
 * those slots, and any lookup while no branding configuration is set, fall back to the platform
 * colour. getDrawable builds plain GradientDrawables for three secondary-button ids, colouring
 * them through getColor so branding applies there too, and tints the cursor drawable on Android 9.
 * The context is used only for the dark-mode checks.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.sdk.CardAppBrandingConfiguration;
import com.beltera.mcs.sdk.internal.BrandingConfigHolder;

public class Res extends Resources {
    private Context context;

    public Res(Resources resources, Context context) {
        // The base is built from the wrapped instance's assets, metrics and configuration, so
        // lookups behave like the original except where an override below intercepts them.
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        this.context = context;
    }

    @Override
    public int getColor(int id, Theme theme) {
        try {
            BrandingConfigHolder configHolder = BrandingConfigHolder.getInstance();
            String resourceEntryName = null;
            CardAppBrandingConfiguration brandingConfiguration;
            // A missing holder and a holder without a configuration both send every id to the
            // platform colour unchanged.
            if (configHolder != null) {
                brandingConfiguration = BrandingConfigHolder.getInstance().getBrandingConfiguration();
            } else {
                brandingConfiguration = null;
            }
            if (brandingConfiguration == null) {
                return super.getColor(id, theme);
            }
            int c;
            if (Integer.parseInt("") != 0) {
                c = 1;
            } else {
                // The entry name carries no package or type prefix, so the switch matches the bare
                // name; c starts at -1, which reaches the default branch when no name matches.
                resourceEntryName = getResourceEntryName(id);
                c = -1;
            }
            // Map the resource entry name to a branding colour slot.
            switch (resourceEntryName.hashCode()) {
                // Each case compares the hash first and then confirms with equals, because
                // different names can share a hash; a hash hit without an equal name leaves c at
                // -1.
                case 2068748589:
                    if (resourceEntryName.equals(IntKeyXorDecoder.decryptStringWithKey(4, ""))) {
                        c = 14;
                        break;
                    }
                    break;
                case -1931351265:
                    if (resourceEntryName.equals(IntKeyXorDecoder.decryptStringWithKey(15, ""))) {
                        c = 11;
                        break;
                    }
                    break;
                case -1450467468:
                    if (resourceEntryName.equals(IntKeyXorDecoder.decryptStringWithKey(18, ""))) {
                        c = 16;
                        break;
                    }
                    break;
                case -1438907000:
                    if (resourceEntryName.equals(IntKeyXorDecoder.decryptStringWithKey(4, ""))) {
                        c = 19;
                        break;
                    }
                    break;
                case -892547299:
                    if (resourceEntryName.equals(IntKeyXorDecoder.decryptStringWithKey(585, ""))) {
                        c = 8;
                        break;
                    }
                    break;
                case -593844527:
                    if (resourceEntryName.equals(IntKeyXorDecoder.decryptStringWithKey(4, ""))) {
                        c = 4;
                        break;
                    }
                    break;
                case -163945649:
                    if (resourceEntryName.equals(IntKeyXorDecoder.decryptStringWithKey(495, ""))) {
                        c = 0;
                        break;
                    }
                    break;
                case -117478014:
                    if (resourceEntryName.equals(IntKeyXorDecoder.decryptStringWithKey(11, ""))) {
                        c = 12;
                        break;
                    }
                    break;
                case -68740836:
                    if (resourceEntryName.equals(IntKeyXorDecoder.decryptStringWithKey(1435, ""))) {
                        c = 7;
                        break;
                    }
                    break;
                case 86092078:
                    if (resourceEntryName.equals(IntKeyXorDecoder.decryptStringWithKey(3, ""))) {
                        c = 17;
                        break;
                    }
                    break;
                case 122028111:
                    if (resourceEntryName.equals(IntKeyXorDecoder.decryptStringWithKey(41, ""))) {
                        c = 5;
                        break;
                    }
                    break;
                case 144387201:
                    if (resourceEntryName.equals(IntKeyXorDecoder.decryptStringWithKey(-40, ""))) {
                        c = 15;
                        break;
                    }
                    break;
                case 350061784:
                    if (resourceEntryName.equals(IntKeyXorDecoder.decryptStringWithKey(5, ""))) {
                        c = 1;
                        break;
                    }
                    break;
                case 481676067:
                    if (resourceEntryName.equals(IntKeyXorDecoder.decryptStringWithKey(1419, ""))) {
                        c = 18;
                        break;
                    }
                    break;
                case 708005136:
                    if (resourceEntryName.equals(IntKeyXorDecoder.decryptStringWithKey(20, ""))) {
                        c = 2;
                        break;
                    }
                    break;
                case 1227563139:
                    if (resourceEntryName.equals(IntKeyXorDecoder.decryptStringWithKey(31, ""))) {
                        c = 6;
                        break;
                    }
                    break;
                case 1260023744:
                    if (resourceEntryName.equals(IntKeyXorDecoder.decryptStringWithKey(3, ""))) {
                        c = 9;
                        break;
                    }
                    break;
                case 1309686237:
                    if (resourceEntryName.equals(IntKeyXorDecoder.decryptStringWithKey(57, ""))) {
                        c = 10;
                        break;
                    }
                    break;
                case 1452104748:
                    if (resourceEntryName.equals(IntKeyXorDecoder.decryptStringWithKey(57, ""))) {
                        c = 3;
                        break;
                    }
                    break;
                case 1525169139:
                    if (resourceEntryName.equals(IntKeyXorDecoder.decryptStringWithKey(555, ""))) {
                        c = 13;
                        break;
                    }
                    break;
            }
            int color;
            // Several names share one colour: slots 0 and 1 give the app icon colour, 7 to 9 the
            // secondary anchor header text, 12 to 14 the primary button background, and 15 to 17
            // the primary button text. Each configured string must be in a form Color.parseColor
            // accepts, such as #RRGGBB.
            switch (c) {
                case 0:
                case 1:
                    // Slots 0 and 1 assign and break instead of returning, reaching the shared
                    // return below with the same effect.
                    color = Color.parseColor(brandingConfiguration.getColorAppIconImage());
                    break;
                case 2:
                case 3:
                    return Color.parseColor(brandingConfiguration.getColorTitleText());
                case 4:
                case 5:
                    return Color.parseColor(brandingConfiguration.getColorTitleBackground());
                case 6:
                    return Color.parseColor(brandingConfiguration.getColorHyperlinksText());
                case 7:
                case 8:
                case 9:
                    return Color.parseColor(brandingConfiguration.getColorSecondaryAnchorHeaderText());
                case 10:
                    return Color.parseColor(brandingConfiguration.getColorSecondaryAnchorHeaderBackground());
                case 11:
                    return Color.parseColor(brandingConfiguration.getColorEditTextBox());
                case 12:
                case 13:
                case 14:
                    return Color.parseColor(brandingConfiguration.getColorPrimaryButtonBackground());
                case 15:
                case 16:
                case 17:
                    return Color.parseColor(brandingConfiguration.getColorPrimaryButtonText());
                case 18:
                    return Color.parseColor(brandingConfiguration.getColorSeparatorLineBackground());
                case 19:
                    return Color.parseColor(brandingConfiguration.getColorPageTitleText());
                // Unmatched names get the normal themed colour, so resources without a branding
                // slot are unaffected.
                default:
                    color = super.getColor(id, theme);
                    break;
            }
            return color;
        } catch (Res$NullPointerException e) {
            // 0 is fully transparent black in ARGB form.
            return 0;
        }
    }

    @Override
    public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
        // The platform drawable is always loaded first; it is returned as is unless one of the ids
        // below tints or replaces it.
        Drawable drawable = super.getDrawable(id, theme);
        try {
            // The cursor drawable is tinted with the edit-text box colour only on API 28; mutate
            // keeps the filter from changing other holders of the same cached drawable.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P && id == R.drawable.cursor_color) {
                drawable.mutate().setColorFilter(getColor(R.color.color_edittext_box, theme), PorterDuff.Mode.SRC_ATOP);
            } else {
                GradientDrawable gradientDrawable;
                // Each replacement is a new single-state GradientDrawable, so pressed or focused
                // variants defined by the original selector do not carry over.
                if (id == R.drawable.secondary_button_selector) {
                    // In dark mode the bordered button becomes transparent with a 2-pixel stroke
                    // in the primary button background colour; otherwise it is filled with the
                    // secondary button background and has no stroke.
                    if (RootDetector.isDarkMode(this.context)) {
                        gradientDrawable = new GradientDrawable();
                        if (Integer.parseInt("") != 0) {
                            gradientDrawable = null;
                        } else {
                            gradientDrawable.setColor(getColor(R.color.Transparent, theme));
                        }
                        gradientDrawable.setStroke(2, getColor(R.color.color_primary_button_background, theme));
                    } else {
                        gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(getColor(R.color.color_secondary_button_background, theme));
                    }
                } else if (id == R.drawable.secondary_button_selector_no_border) {
                    // Same choice as above, but in dark mode there is no stroke, only a
                    // transparent fill.
                    if (RootDetector.isDarkMode(this.context)) {
                        gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(getColor(R.color.Transparent, theme));
                    } else {
                        gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(getColor(R.color.color_secondary_button_background, theme));
                    }
                } else {
                    // Any other id keeps the platform drawable.
                    if (id != R.drawable.secondary_button_selector_white_bg) {
                        return drawable;
                    }
                    gradientDrawable = new GradientDrawable();
                    // The white-background variant is filled with the primary button text colour
                    // in both light and dark mode.
                    gradientDrawable.setColor(getColor(R.color.color_primary_button_text, theme));
                }
                drawable = gradientDrawable;
            }
        } catch (Exception e) {
            // On failure the drawable held so far is returned, which is the platform drawable,
            // possibly already mutated on the tint path.
            new AppLogger().logDebug(XorStringDecoder.decryptString("", 121), e.toString());
        }
        return drawable;
    }
}
