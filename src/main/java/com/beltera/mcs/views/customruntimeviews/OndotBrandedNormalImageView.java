/*
 * Image view that tints its drawable with the app icon colour once, at construction, from each
 * constructor.
 */
package com.beltera.mcs.views.customruntimeviews;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.beltera.mcs.R;

@SuppressLint("AppCompatCustomView")
public class OndotBrandedNormalImageView extends ImageView {
    public OndotBrandedNormalImageView(Context context) {
        super(context);
        applyIconTint();
    }

    public OndotBrandedNormalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyIconTint();
    }

    public OndotBrandedNormalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyIconTint();
    }

    /**
     * A colour resource id that is resolved when used. Its initializer runs right after super
     * returns, so it is set before applyIconTint is called.
     */
    private int iconColor = R.color.color_app_icon_image;

    private void applyIconTint() {
        // SRC_IN keeps each pixel's alpha and swaps its colour, so the shape stays and only the
        // hue changes.
        this.setColorFilter(ContextCompat.getColor(getContext(), iconColor), PorterDuff.Mode.SRC_IN);
    }
}
