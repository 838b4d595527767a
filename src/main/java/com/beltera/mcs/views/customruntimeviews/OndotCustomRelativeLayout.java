/*
 * Relative layout that fills its background with the primary button background colour after the
 * superclass constructor, replacing any background from attributes or a style.
 */
package com.beltera.mcs.views.customruntimeviews;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.beltera.mcs.R;

public class OndotCustomRelativeLayout extends RelativeLayout {
    /**
     * There is no constructor taking only a Context, so code that builds this view must also pass
     * an AttributeSet.
     */
    public OndotCustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_primary_button_background));
    }

    public OndotCustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_primary_button_background));
    }
}
