package com.banking.bankinglibrary.model.datacontainer;

import androidx.core.graphics.ColorUtils;

import app.theme.ColorResources;

/**
 * The look of the bank's branding for the screens: whether its action bar color is light (the
 * light theme and dark menu icons go with it) and whether headers cast a shadow.
 */
public final class ColorContainer {

    private static ColorContainer instance;

    /** Screens show the drop shadow under their header unless the branding turns it off. */
    public boolean hasShadow = true;

    public static synchronized ColorContainer getInstance() {
        if (instance == null) {
            instance = new ColorContainer();
        }
        return instance;
    }

    /** True when the action bar color is light, e.g. white; false for a dark brand color. */
    public boolean assetIsLight() {
        return ColorUtils.calculateLuminance(ColorResources.getActionBarColor()) > 0.5;
    }

    public boolean getHasShadow() {
        return hasShadow;
    }
}
