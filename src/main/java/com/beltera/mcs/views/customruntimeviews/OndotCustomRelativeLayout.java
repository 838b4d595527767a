package com.beltera.mcs.views.customruntimeviews;

import compat.ColorCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.beltera.mcs.R;

public class OndotCustomRelativeLayout extends RelativeLayout {
    public OndotCustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ColorCompat.getColor(getContext(), R.color.color_primary_button_background));
    }

    public OndotCustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(ColorCompat.getColor(getContext(), R.color.color_primary_button_background));
    }
}
