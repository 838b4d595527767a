/*
 * A text view that colors its text and its top compound drawable from the app's branding
 * configuration. An inflated instance reads the defaultBrandingColors style attribute and picks
 * one of several branding colors by substring match, falling back to the secondary anchor header
 * color. An instance created in code skips the branding configuration and uses that color resource
 * directly. If no branding configuration exists, the inflated view keeps the color its layout
 * gives it.
 */
package com.beltera.mcs.views.customruntimeviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.sdk.CardAppBrandingConfiguration;
import com.beltera.mcs.sdk.internal.BrandingConfigHolder;

import java.util.Objects;

public class OnDotBrandedTextView extends AppCompatTextView {
    /**
     * Holds a resolved ARGB color, not a resource id, and the same value tints the top compound
     * drawable.
     */
    private int defaultBrandingColors;

    public OnDotBrandedTextView(Context context) {
        super(context);
        setTextColor(ContextCompat.getColor(getContext(), R.color.color_secondary_anchor_header_text));
    }

    public OnDotBrandedTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyBranding(context, attributeSet);
    }

    public OnDotBrandedTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        applyBranding(context, attributeSet);
    }

    private void applyBranding(Context context, AttributeSet attributeSet) {
        OnDotBrandedTextView onDotBrandedTextView;
        // The attribute value is null when the layout does not set it, and in that case the
        // default color below is used.
        String string = context.obtainStyledAttributes(attributeSet, R.styleable.OnDotBrandedTextView).getString(R.styleable.OnDotBrandedTextView_defaultBrandingColors);
        if (BrandingConfigHolder.getInstance() == null || BrandingConfigHolder.getInstance().getBrandingConfiguration() == null) {
            return;
        }
        CardAppBrandingConfiguration brandingConfiguration = BrandingConfigHolder.getInstance().getBrandingConfiguration();
        if (Integer.parseInt("") != 0) {
            brandingConfiguration = null;
            onDotBrandedTextView = null;
        } else {
            Objects.requireNonNull(brandingConfiguration);
            onDotBrandedTextView = this;
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so each
        // configuration color must be in a form such as #RRGGBB or #AARRGGBB.
        onDotBrandedTextView.defaultBrandingColors = Color.parseColor(brandingConfiguration.getColorSecondaryAnchorHeaderText());
        // The checks run in order and the first substring that matches wins, so an attribute value
        // that contains two keys gets the earlier color.
        if (string != null) {
            if (string.contains(IntKeyXorDecoder.decryptStringWithKey(167, ""))) {
                Objects.requireNonNull(brandingConfiguration);
                this.defaultBrandingColors = Color.parseColor(brandingConfiguration.getColorPageTitleText());
            } else if (string.contains(IntKeyXorDecoder.decryptStringWithKey(153, ""))) {
                Objects.requireNonNull(brandingConfiguration);
                this.defaultBrandingColors = Color.parseColor(brandingConfiguration.getColorTitleText());
            } else if (string.contains(IntKeyXorDecoder.decryptStringWithKey(-85, ""))) {
                Objects.requireNonNull(brandingConfiguration);
                this.defaultBrandingColors = Color.parseColor(brandingConfiguration.getColorHyperlinksText());
            } else if (string.contains(IntKeyXorDecoder.decryptStringWithKey(87, ""))) {
                Objects.requireNonNull(brandingConfiguration);
                this.defaultBrandingColors = Color.parseColor(brandingConfiguration.getColorEditTextBox());
            } else if (string.contains(IntKeyXorDecoder.decryptStringWithKey(94, ""))) {
                Objects.requireNonNull(brandingConfiguration);
                this.defaultBrandingColors = Color.parseColor(brandingConfiguration.getColorAppIconImage());
            } else if (string.contains(IntKeyXorDecoder.decryptStringWithKey(145, ""))) {
                Objects.requireNonNull(brandingConfiguration);
                this.defaultBrandingColors = Color.parseColor(brandingConfiguration.getColorPrimaryButtonBackground());
            }
        }
        // The drawable is tinted in every case, but the text color is set only when an application
        // context exists.
        applyCompoundTint();
        if (MCSApplicationInstance.applicationContext() != null) {
            setTextColor(this.defaultBrandingColors);
        }
    }

    /**
     * getCompoundDrawables returns left, top, right and bottom in that order, so index 1 is the
     * top drawable, and only that one is tinted.
     */
    private void applyCompoundTint() {
        Drawable[] compoundDrawables = getCompoundDrawables();
        if (compoundDrawables.length <= 0) {
            return;
        }
        Drawable drawable = compoundDrawables[1];
        if (drawable != null) {
            drawable.setTint(this.defaultBrandingColors);
        }
    }

    public int getDefaultBrandingColors() {
        return this.defaultBrandingColors;
    }

    /**
     * Only stores the color; the text and the drawable keep their current color until branding is
     * applied again.
     */
    public void setDefaultBrandingColors(int color) {
        try {
            this.defaultBrandingColors = color;
        } catch (OnDotBrandedTextView$ArrayOutOfBoundsException onDotBrandedTextView$ArrayOutOfBoundsException) {
        }
    }
}
