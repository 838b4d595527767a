package com.banking.bankinglibrary.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.theme.ColorResources;

/**
 * Tints, colour lists and drawables made from the institution's theme colours.
 */
public final class ColorConfig {

    private ColorConfig() {
    }

    public static ColorStateList toColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }

    public static ColorStateList getTintList(int color) {
        return toColorStateList(color);
    }

    /** Buttons: the theme's button colour, faded while disabled. */
    public static ColorStateList getButtonColorStateList() {
        int color = ColorResources.getButtonColor();
        return new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{adjustAlpha(color, 0.4f), color});
    }

    public static ColorStateList getButtonTint() {
        return getButtonColorStateList();
    }

    /** A rounded shape filled with the theme's button colour. */
    public static Drawable getButtonBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(Utils.dpToPx(4));
        background.setColor(getButtonColorStateList());
        return background;
    }

    /** Bottom navigation: the selected item in the primary colour, the others in the secondary text colour. */
    public static ColorStateList getNavigationColors() {
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{ColorResources.getPrimaryColor(), ColorResources.getSecondaryTextColor()});
    }

    /** The colour with its alpha scaled by the factor (0 to 1). */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int withAlpha(int color, float factor) {
        return adjustAlpha(color, factor);
    }

    /** The back arrow of the toolbar in the given colour. */
    public static Drawable getUpArrowIcon(int color) {
        Drawable arrow = ContextCompat.getDrawable(Utils.appContext, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        if (arrow == null) {
            return null;
        }
        Drawable tinted = DrawableCompat.wrap(arrow.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    public static Drawable getNavigationIcon(int color) {
        return getUpArrowIcon(color);
    }

    public static Drawable tintedIcon(int color) {
        return getUpArrowIcon(color);
    }
}
