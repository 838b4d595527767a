/*
 * Progress bar whose constructors recolour the indeterminate drawable with the app icon colour
 * after the superclass has set it up.
 */
package com.beltera.mcs.views.customruntimeviews;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.beltera.mcs.R;

public class OndotBrandedProgressBar extends ProgressBar {
    public OndotBrandedProgressBar(Context context) {
        super(context);
        applyIndeterminateTint();
    }

    public OndotBrandedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyIndeterminateTint();
    }

    public OndotBrandedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyIndeterminateTint();
    }

    private void applyIndeterminateTint() {
        // The filter goes on the drawable the superclass built, not on the view, so a drawable set
        // later through setIndeterminateDrawable is not tinted.
        Drawable progressIcon = getIndeterminateDrawable();
        progressIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
    }
}
