/*
 * An image button whose icon and background are tinted with the app icon color and whose
 * background can be swapped for a drawable named at runtime. Each constructor sets a default name
 * from IntKeyXorDecoder, and the resourceDrawableName attribute in XML overrides it when present.
 * Each time the button becomes visible, the background tint is applied again and the named
 * drawable is looked up and set as the background. Only the constructor used from code tints the
 * icon right away.
 */
package com.beltera.mcs.views.customruntimeviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;

@SuppressLint({"AppCompatCustomView"})
public class OndotBrandedImageButton extends ImageButton {
    // A color resource id, used for both the icon color filter and the background tint.
    private int iconColor = R.color.color_app_icon_image;
    // Resolved to a drawable with getIdentifier when the button becomes visible; an empty name
    // skips the background swap.
    private String resourceDrawableName;

    public OndotBrandedImageButton(Context context) {
        super(context);
        this.resourceDrawableName = IntKeyXorDecoder.decryptStringWithKey(987, "");
        applyIconTint();
    }

    // SRC_IN keeps the icon's shape and alpha but replaces its colors with the icon color.
    private void applyIconTint() {
        Context context;
        int colorId;
        if (Integer.parseInt("") != 0) {
            context = null;
            colorId = 1;
        } else {
            context = getContext();
            colorId = this.iconColor;
        }
        setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_IN);
        if (getBackground() != null) {
            getBackground().setTint(ContextCompat.getColor(getContext(), this.iconColor));
        }
    }

    public OndotBrandedImageButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.resourceDrawableName = IntKeyXorDecoder.decryptStringWithKey(113, "");
        loadAttributes(context, attributeSet);
    }

    // The attribute replaces the name set by the constructor only when the layout provides it.
    private void loadAttributes(Context context, AttributeSet attributeSet) {
        String string = context.obtainStyledAttributes(attributeSet, R.styleable.OndotBrandedImageButton).getString(R.styleable.OndotBrandedImageButton_resourceDrawableName);
        if (string != null) {
            setResourceDrawableName(string);
        }
    }

    public OndotBrandedImageButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.resourceDrawableName = IntKeyXorDecoder.decryptStringWithKey(989, "");
        loadAttributes(context, attributeSet);
    }

    public OndotBrandedImageButton(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.resourceDrawableName = IntKeyXorDecoder.decryptStringWithKey(69, "");
        loadAttributes(context, attributeSet);
    }

    public String getResourceDrawableName() {
        return this.resourceDrawableName;
    }

    // A visibility value of 0 is View.VISIBLE, so the work runs only when the button or one of its
    // ancestors becomes visible and a background exists.
    @Override // android.view.View
    public void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        if (getBackground() != null && visibility == 0) {
            Drawable background = getBackground();
            String check = "";
            int parseInt = Integer.parseInt("");
            int step = 6;
            String encoded = null;
            int tintStep;
            Context context;
            OndotBrandedImageButton button;
            if (parseInt != 0) {
                tintStep = 9;
                context = null;
                button = null;
            } else {
                context = getContext();
                button = this;
                tintStep = 6;
            }
            if (tintStep != 0) {
                // The tint is applied to the current background before the swap, so a newly set
                // background stays untinted until the next time the button becomes visible.
                background.setTint(ContextCompat.getColor(context, button.iconColor));
            }
            if (!this.resourceDrawableName.isEmpty()) {
                String pending;
                Resources resources;
                String drawableName;
                if (Integer.parseInt("") != 0) {
                    pending = "";
                    resources = null;
                    drawableName = null;
                } else {
                    resources = getResources();
                    drawableName = getResourceDrawableName();
                    step = 11;
                    pending = "";
                }
                int dividend;
                int divisor;
                if (step != 0) {
                    encoded = "";
                    dividend = 593;
                    divisor = 166;
                } else {
                    dividend = 256;
                    check = pending;
                    divisor = 256;
                }
                // getIdentifier returns 0 when no resource matches, and setBackgroundResource(0)
                // removes the background. On the branch that sets 593 and 166, the key passed to
                // XorStringDecoder is 593 / 166 = 3 by integer division.
                setBackgroundResource(resources.getIdentifier(drawableName,
                        Integer.parseInt(check) == 0 ? XorStringDecoder.decryptString(encoded, dividend / divisor) : encoded,
                        getContext().getPackageName()));
            }
        }
    }

    // Only stores the name; it takes effect the next time the button becomes visible.
    public void setResourceDrawableName(String str) {
        try {
            this.resourceDrawableName = str;
        } catch (OndotBrandedImageButton$Exception ondotBrandedImageButton$Exception) {
        }
    }
}
