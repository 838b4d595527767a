package com.beltera.mcs.dynamicworkflow.views.validators;

import android.text.TextUtils;
import android.widget.TextView;

import com.beltera.mcs.dynamicworkflow.views.validators.core.Validator;

/**
 * DWF Framework - Non Empty Text Validator
 */
public class NonEmptyTextValidator extends Validator {

    @Override
    public boolean validate(Object object) {
        try {
            return isNotEmpty((String) object);
        } catch (EmptyTextValidator$ParseException e) {
            return false;
        }
    }

    /**
     * Returns {@code true} if given {@link String} value is not
     * empty and {@code false} otherwise
     *
     */
    public boolean isNotEmpty (String value) {
        try {
            return !TextUtils.isEmpty(value);
        } catch (EmptyTextValidator$ParseException e) {
            return false;
        }
    }

    public NonEmptyTextValidator(TextView textView) {
        super(textView);
    }
}
