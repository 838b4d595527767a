/*
 * A button in the brand colour with white text: each of its three constructors calls
 * applyBrandStyle right after the superclass constructor, so this style replaces any tint or text
 * colour that XML attributes or a default style set.
 */
package com.beltera.mcs.views.customruntimeviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;

/**
 * A button in the bank's brand colour, with white text.
 */
public class OndotBrandedButton extends AppCompatButton {

    public OndotBrandedButton(Context context) {
        super(context);
        applyBrandStyle();
    }

    public OndotBrandedButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyBrandStyle();
    }

    public OndotBrandedButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        applyBrandStyle();
    }

    /** Paints the button in the brand colour. */
    public void applyBrandStyle() {
        // Tinting keeps the button's own background drawable; valueOf gives one colour to every
        // state, so pressed and disabled look the same.
        setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.color_app_icon_image)));
        setTextColor(Color.WHITE);
    }
}
