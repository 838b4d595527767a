/*
 * Hides a LabelField by applying the parent's text style and then setting itself to GONE, so it
 * takes no layout space.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class HiddenLabelField extends LabelField {

    public HiddenLabelField(Context context) {
        super(context);
    }

    public HiddenLabelField(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTextStyle(context);
    }

    public HiddenLabelField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTextStyle(context);
    }

    @Override
    public void applyTextStyle(Context context) {
        try {
            super.applyTextStyle(context);
            // If super.applyTextStyle throws, the catch skips this line and the field stays
            // visible.
            setVisibility(GONE);
        } catch (Exception unused) {
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
