package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

/**
 * A text view that shrinks its text (down to 10sp, from the size it was given) so that long
 * headings fit their box instead of being cut.
 */
public class AutoResizeTextView extends AppCompatTextView {

    private static final int MIN_TEXT_SIZE_SP = 10;

    public AutoResizeTextView(Context context) {
        super(context);
        enableAutoSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableAutoSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        enableAutoSize();
    }

    private void enableAutoSize() {
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        int maxSp = Math.max(MIN_TEXT_SIZE_SP + 1, Math.round(getTextSize() / scaledDensity));
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, MIN_TEXT_SIZE_SP, maxSp, 1,
                TypedValue.COMPLEX_UNIT_SP);
    }
}
