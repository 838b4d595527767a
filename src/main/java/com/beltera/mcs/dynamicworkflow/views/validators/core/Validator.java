package com.beltera.mcs.dynamicworkflow.views.validators.core;

import android.widget.TextView;

/**
 * DWF Framework - Validator of the value of a text field.
 */
public abstract class Validator extends TextValidator<Object> {

    protected final TextView textView;

    public Validator(TextView textView) {
        this.textView = textView;
    }

    public TextView getTextView() {
        return textView;
    }
}
