/*
 * Linear layout whose four constructors each paint its background with the secondary anchor header
 * colour.
 */
package com.beltera.mcs.views.customruntimeviews;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.beltera.mcs.R;

public class OndotCustomLinearLayout extends LinearLayout {
    /**
     * Used when the view is built from code; with no attributes, only this colour sets the
     * background.
     */
    public OndotCustomLinearLayout(Context context) {
        super(context);
        // Runs after super has applied the layout attributes, so this solid colour replaces any
        // background given in XML or a style.
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_secondary_anchor_header_background));

    }

    public OndotCustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_secondary_anchor_header_background));

    }

    public OndotCustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_secondary_anchor_header_background));

    }

    public OndotCustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_secondary_anchor_header_background));

    }
}
