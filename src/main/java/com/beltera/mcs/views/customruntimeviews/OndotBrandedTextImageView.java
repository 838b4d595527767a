/*
 * Image view that recolours its drawable in a text colour chosen at construction: the app text
 * colour normally, or a dark-mode colour when RootDetector.isDarkMode reports dark mode for the
 * view's context.
 */
package com.beltera.mcs.views.customruntimeviews;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.beltera.mcs.R;
import com.beltera.mcs.utils.RootDetector;

@SuppressLint("AppCompatCustomView")
public class OndotBrandedTextImageView extends ImageView {


    public OndotBrandedTextImageView(Context context) {
        super(context);
        applyTextColor();
    }

    public OndotBrandedTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTextColor();
    }

    /**
     * Colour resource id, set by its initializer before applyTextColor runs and replaced there in
     * dark mode. The choice is made once per view, so a later theme change does not update this
     * instance.
     */
    int textColor = R.color.color_app_text;

    private void applyTextColor() {
        if (RootDetector.isDarkMode(getContext())) {
            textColor = R.color.text_image_dark_mode_color;
        }
        this.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), textColor),
                PorterDuff.Mode.SRC_IN));
    }

    public OndotBrandedTextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTextColor();
    }

}
