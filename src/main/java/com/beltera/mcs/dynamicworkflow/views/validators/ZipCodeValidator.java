/*
 * Validates a zip code string by handing it to OnDotAppUtils.isValidZipCode, for the TextView
 * given to the base Validator.
 */
package com.beltera.mcs.dynamicworkflow.views.validators;

import android.widget.TextView;

import com.beltera.mcs.dynamicworkflow.views.validators.core.Validator;
import com.beltera.mcs.utils.OnDotAppUtils;

/**
 * DWF Framework - Zip Code Validator
 */
public class ZipCodeValidator extends Validator {

    @Override
    public boolean validate(Object object) {
        try {
            // The argument is cast to String, so validate expects a String value.
            return isValidZipCode((String) object);
        } catch (ZipCodeValidator$NullPointerException e) {
            return false;
        }
    }

    public boolean isValidZipCode (String zipCode) {
        return OnDotAppUtils.isValidZipCode(zipCode);
    }

    public ZipCodeValidator(TextView textView) {
        super(textView);
    }
}
