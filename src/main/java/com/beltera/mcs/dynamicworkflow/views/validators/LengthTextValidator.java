/*
 * Validates that a text value's length lies within an inclusive minimum and maximum set at
 * construction, for the TextView handed to the base Validator.
 */
package com.beltera.mcs.dynamicworkflow.views.validators;

import android.text.TextUtils;
import android.widget.TextView;

import com.beltera.mcs.dynamicworkflow.views.validators.core.Validator;

public class LengthTextValidator extends Validator {

    private int minLength;
    private int maxLength;

    @Override
    public boolean validate(Object object) {
        try {
            return isLengthValid((String) object);
        } catch (TextLengthValidator$IOException e) {
            return false;
        }
    }

    /**
     * Returns {@code true} if given {@link String} value has correct length
     * else {@code false} otherwise
     *
     */
    public boolean isLengthValid (String value) {
        boolean isValid = false ;
        // Null or empty text is always invalid, even when minLength is 0.
        if (!TextUtils.isEmpty(value)) {
            int length = value.length();
            // Both bounds are inclusive: with min 3 and max 5, "abc" and "abcde" pass while "ab"
            // and "abcdef" fail.
            isValid = length >= minLength && length <= maxLength;
        }
        return isValid;
    }

    public LengthTextValidator(TextView textView, int minLength, int maxLength) {
        super(textView);
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

}
