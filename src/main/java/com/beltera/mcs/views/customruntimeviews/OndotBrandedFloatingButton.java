/*
 * A floating action button styled from color resources. It sets the background tint from the
 * primary button color, uses automatic sizing, shows the save action icon and tints the icon with
 * the action button icon color. Each tint list holds a single entry for the enabled state.
 */
package com.beltera.mcs.views.customruntimeviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltera.mcs.R;

public class OndotBrandedFloatingButton extends FloatingActionButton {
    public OndotBrandedFloatingButton(Context context) {
        super(context);
        applyBranding();
    }

    public OndotBrandedFloatingButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyBranding();
    }

    public OndotBrandedFloatingButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        applyBranding();
    }

    private void applyBranding() {
        // 16842910: android.R.attr.state_enabled
        int[][] iArr = {new int[]{16842910}};
        int[] iArr2 = new int[1];
        int backgroundColorId = R.color.color_primary_button_background;
        iArr2[0] = ContextCompat.getColor(getContext(), backgroundColorId);
        ColorStateList colorStateList = new ColorStateList(iArr, iArr2);
        String check = "0";
        int step;
        int value;
        String pending;
        if (Integer.parseInt("0") != 0) {
            step = 15;
            value = 1;
            pending = "0";
        } else {
            setBackgroundTintList(colorStateList);
            pending = "36";
            value = -1;
            step = 6;
        }
        if (step != 0) {
            // -1 is FloatingActionButton.SIZE_AUTO, which lets the button choose between normal
            // and mini size based on the window size.
            setSize(value);
            value = R.drawable.save_action_icon;
        } else {
            check = pending;
        }
        ColorStateList iconTintList;
        if (Integer.parseInt(check) != 0) {
            iconTintList = null;
        } else {
            setImageResource(value);
            int[][] iArr3 = {new int[]{16842910}};
            int[] iArr4 = {ContextCompat.getColor(getContext(), R.color.color_action_button_icon)};
            iconTintList = new ColorStateList(iArr3, iArr4);
        }
        setImageTintList(iconTintList);
        // The background drawable is also tinted directly, with the same primary button color used
        // in the tint list.
        if (getBackground() != null) {
            getBackground().setTint(ContextCompat.getColor(getContext(), backgroundColorId));
        }
    }
}
