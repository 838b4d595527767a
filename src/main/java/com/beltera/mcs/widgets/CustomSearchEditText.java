/*
 * A search field built on AmountEditText that keeps the inherited input setup but turns amount
 * formatting off before that setup is applied.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class CustomSearchEditText extends AmountEditText {
    public CustomSearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public CustomSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    @Override
    public void initialize() {
        try {
            // Cleared before applyInputSettings runs, so the settings it applies see plain-text
            // mode.
            this.formatAsAmount = false;
            applyInputSettings();
        } catch (CustomSearchEditText$Exception e) {
        }
    }
}
