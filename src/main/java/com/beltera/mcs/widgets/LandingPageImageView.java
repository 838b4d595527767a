package com.beltera.mcs.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class LandingPageImageView extends AppCompatImageView {

    public LandingPageImageView(Context context) {
        super(context);
    }

    public LandingPageImageView(Context abContext, AttributeSet abAttrs ) {
        super(abContext, abAttrs);
    }

    public LandingPageImageView(Context abContext, AttributeSet abAttrs, int abDefStyle) {
        super(abContext, abAttrs, abDefStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Get the image, and fall back to the default measuring if it's null
            Drawable d = getDrawable();

            if (d != null) {
                // The width is taken from the spec whatever its mode.
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int diw = 1;
                int dih = 1;

                // Calculate the image aspect ratio
                if (Integer.parseInt("0") == 0) {
                    // diw holds the intrinsic height for a moment, so dih becomes width ×
                    // intrinsic height.
                    diw = d.getIntrinsicHeight();

                    dih = width * diw;

                    // We use integer division here because we're dealing with pixels
                    diw = d.getIntrinsicWidth();
                }
                // Height keeps the image's aspect ratio, using integer division. For example,
                // width 1080 with a 600×300 image gives 1080*300/600 = 540.
                int height = dih / diw;

                // Set the measured dimensions
                setMeasuredDimension(width, height);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } catch (Exception ignored) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
