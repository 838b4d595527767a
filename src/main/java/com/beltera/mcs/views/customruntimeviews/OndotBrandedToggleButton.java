/*
 * Toggle button that swaps its background between two drawables on each setChecked call, tinting
 * only the on state with the app icon colour.
 */
package com.beltera.mcs.views.customruntimeviews;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatToggleButton;

import com.beltera.mcs.R;

public class OndotBrandedToggleButton extends AppCompatToggleButton {


    public OndotBrandedToggleButton(Context context) {
        super(context);
    }

    public OndotBrandedToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OndotBrandedToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Colour resource id used to tint the on background; until this initializer runs it reads 0.
     */
    private int tintColor = R.color.color_app_icon_image;

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (checked) {
            // This replaces the background, so the tint is applied again after each switch to on;
            // the off drawable gets no tint.
            setBackgroundResource(R.drawable.toggle_on);
            // setChecked can run from the super constructor before the field initializer
            if (tintColor == 0) {
                tintColor = R.color.color_app_icon_image;
            }
            if (getBackground() != null) {
                getBackground().setTint(ContextCompat.getColor(getContext(), tintColor));
            }
        } else {
            setBackgroundResource(R.drawable.toggle_off);
        }
    }
}
