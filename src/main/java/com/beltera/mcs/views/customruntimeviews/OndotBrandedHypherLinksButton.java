/*
 * A plain Button whose text takes the hyperlink color from the branding configuration when one
 * exists; otherwise the text color from the theme or XML stays.
 */
package com.beltera.mcs.views.customruntimeviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import com.beltera.mcs.sdk.CardAppBrandingConfiguration;
import com.beltera.mcs.sdk.internal.BrandingConfigHolder;

import java.util.Objects;

/**
 * The class extends the framework Button rather than the AppCompat one, so the lint check for
 * AppCompat custom views is suppressed.
 */
@SuppressLint({"AppCompatCustomView"})
public class OndotBrandedHypherLinksButton extends Button {
    public OndotBrandedHypherLinksButton(Context context) {
        super(context);
        applyLinkColor();
    }

    public OndotBrandedHypherLinksButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyLinkColor();
    }

    public OndotBrandedHypherLinksButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        applyLinkColor();
    }

    private void applyLinkColor() {
        OndotBrandedHypherLinksButton ondotBrandedHypherLinksButton;
        CardAppBrandingConfiguration brandingConfiguration;
        try {
            if (BrandingConfigHolder.getInstance() != null) {
                if (BrandingConfigHolder.getInstance().getBrandingConfiguration() != null) {
                    CardAppBrandingConfiguration currentConfiguration = BrandingConfigHolder.getInstance().getBrandingConfiguration();
                    if (Integer.parseInt("0") != 0) {
                        ondotBrandedHypherLinksButton = null;
                        brandingConfiguration = null;
                    } else {
                        Objects.requireNonNull(currentConfiguration);
                        ondotBrandedHypherLinksButton = this;
                        brandingConfiguration = currentConfiguration;
                    }
                    // Color.parseColor accepts forms such as #RRGGBB and throws
                    // IllegalArgumentException otherwise, and that exception is not the one caught
                    // below, so it would stop the view from being built.
                    ondotBrandedHypherLinksButton.setTextColor(Color.parseColor(brandingConfiguration.getColorHyperlinksText()));
                }
            }
        } catch (OndotBrandedHypherLinksButton$NullPointerException ondotBrandedHypherLinksButton$NullPointerException) {
        }
    }
}
