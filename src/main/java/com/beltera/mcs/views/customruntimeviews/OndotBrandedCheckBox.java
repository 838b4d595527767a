/*
 * A check box that, when a branding configuration exists, uses the checkbox_selector drawable and
 * tints it with the app icon color while checked, clearing the tint while unchecked. setChecked
 * reapplies this on every state change, so the tint follows the check state. Without a branding
 * configuration the drawable and its tint are left unchanged.
 */
package com.beltera.mcs.views.customruntimeviews;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.sdk.internal.BrandingConfigHolder;

public class OndotBrandedCheckBox extends AppCompatCheckBox {
    /**
     * A color resource id, which ContextCompat resolves to a color each time it is applied.
     */
    private int iconColor = R.color.color_app_icon_image;

    public OndotBrandedCheckBox(Context context) {
        super(context);
        applyBranding();
    }

    public OndotBrandedCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyBranding();
    }

    public OndotBrandedCheckBox(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        applyBranding();
    }

    private void applyBranding() {
        Context context;
        int colorId;
        try {
            if (BrandingConfigHolder.getInstance() != null) {
                if (BrandingConfigHolder.getInstance().getBrandingConfiguration() != null) {
                    // The selector is set again on every call, which replaces any button drawable
                    // given in XML.
                    setButtonDrawable(Integer.parseInt("0") != 0 ? null : ContextCompat.getDrawable(getContext(), R.drawable.checkbox_selector));
                    if (isChecked()) {
                        Drawable buttonDrawable = getButtonDrawable();
                        if (Integer.parseInt("0") != 0) {
                            context = null;
                            colorId = 1;
                        } else {
                            context = getContext();
                            colorId = this.iconColor;
                        }
                        buttonDrawable.setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_IN);
                        // Returning here skips clearColorFilter, so the checked tint stays in
                        // place.
                        return;
                    }
                    getButtonDrawable().clearColorFilter();
                }
            }
        } catch (OndotBrandedCheckBox$ArrayOutOfBoundsException ondotBrandedCheckBox$ArrayOutOfBoundsException) {
        }
    }

    @Override // android.widget.CompoundButton
    public void setChecked(boolean checked) {
        try {
            super.setChecked(checked);
            // During the parent constructor iconColor is not yet set; the constructor applies the branding afterwards.
            if (iconColor != 0) {
                applyBranding();
            }
        } catch (OndotBrandedCheckBox$ArrayOutOfBoundsException ondotBrandedCheckBox$ArrayOutOfBoundsException) {
        }
    }
}
