/*
 * A separator view that fills its background with a color resource. By default it uses the
 * separator line color. An inflated instance can instead use the edit-text-box color or the
 * hyperlink color, chosen by substring match on the defaultBrandingLineColors attribute.
 */
package com.beltera.mcs.views.customruntimeviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;

public class OndotBrandedLineView extends View {
    /**
     * A color resource id, not a color value; it is resolved each time the background is set.
     */
    private int lineColor = R.color.color_separator_line_background;

    public OndotBrandedLineView(Context context) {
        super(context);
        setBackgroundColor(getContext().getColor(this.lineColor));
    }

    public OndotBrandedLineView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        loadAttributes(context, attributeSet);
    }

    public OndotBrandedLineView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        loadAttributes(context, attributeSet);
    }

    public OndotBrandedLineView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        loadAttributes(context, attributeSet);
    }

    private void loadAttributes(Context context, AttributeSet attributeSet) {
        String string = context.obtainStyledAttributes(attributeSet, R.styleable.OndotBrandedLineView).getString(R.styleable.OndotBrandedLineView_defaultBrandingLineColors);
        if (string != null) {
            // The first substring that matches wins, and without a match or without the attribute
            // the separator line color stays.
            if (string.contains(IntKeyXorDecoder.decryptStringWithKey(147, ""))) {
                setDefaultBrandingColors(R.color.color_edittext_box);
            } else if (string.contains(IntKeyXorDecoder.decryptStringWithKey(4, ""))) {
                setDefaultBrandingColors(R.color.color_hyperlinks_text);
            }
        }
        setBackgroundColor(ContextCompat.getColor(getContext(), this.lineColor));
    }

    /**
     * Expects a color resource id and only stores it; the background is repainted only by the
     * constructor path that calls it.
     */
    public void setDefaultBrandingColors(int color) {
        try {
            this.lineColor = color;
        } catch (OndotBrandedLineView$ArrayOutOfBoundsException ondotBrandedLineView$ArrayOutOfBoundsException) {
        }
    }
}
