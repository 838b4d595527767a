/*
 * Text view that holds a value object separate from its displayed text; setValue stores the object
 * and never changes the text. Each constructor applies the medium text style after the superclass
 * has read the XML attributes, so the attributes that style sets override the XML ones.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValueWidget;

public class LabelField extends AppCompatTextView implements ValueWidget {

    private Object value;

    public LabelField(Context context) {
        super(context);
        applyTextStyle(context);
    }

    public LabelField(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTextStyle(context);
    }

    public LabelField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTextStyle(context);
    }

    public void applyTextStyle(Context context) {
        try {
            setTextAppearance(context, R.style.text_medium);
        } catch (LabelFieldArrayOutOfBoundsException e) {
        }
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setValue(Object value) {
        if (value != null) {
            this.value = value;
        }
    }
}
