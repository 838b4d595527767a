/*
 * Validates EditText input for the card issuance forms and reports each result as a two-entry
 * string map. One key holds "true" or "false" from String.valueOf, and the other holds a localized
 * error message, or null when the field is valid. All three checks share the emptiness test in
 * isNotEmpty: non-empty only, non-empty with at least four characters, and non-empty text that
 * parses under a strict date pattern. Callers have to read the map with the same keys written
 * here.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class DcsFieldValidator {
    /**
     * Empty input gives the mandatory-field error; non-empty input that fails strict parsing gives
     * the input-field error.
     */
    public static Map<String, String> validateDateField(final Context context, EditText textField) {
        String errorMessage = null;
        Map<String, String> validationResult = Integer.parseInt("") == 0 ? new HashMap<String, String>() : null;
        boolean isFieldValid = false;
        if (!isNotEmpty(textField)) {
            errorMessage = context.getString(R.string.dcs_error_mandatory);
        } else {
            DateFormat sdf = new SimpleDateFormat(XorStringDecoder.decryptString("", 29));
            // Non-lenient parsing rejects out-of-range field values instead of rolling them over
            // into a neighbouring field.
            sdf.setLenient(false);
            try {
                sdf.parse(textField.getText().toString());
                isFieldValid = true;

            } catch (ParseException e) {
                errorMessage = context.getString(R.string.dcs_error_input_field);
            }
        }

        validationResult.put(XorStringDecoder.decryptString("", -29), String.valueOf(isFieldValid));
        validationResult.put(XorStringDecoder.decryptString("", 123), errorMessage);
        return validationResult;
    }

    /**
     * True only when the field exists and its text is non-empty. Whitespace-only text counts as
     * non-empty, because the trimmed value is only null-checked and never tested for length.
     */
    private static boolean isNotEmpty(EditText textField) {
        return textField != null && textField.getText() != null && textField.getText().toString() != null && textField.getText().toString().trim() != null
                && !TextUtils.isEmpty(textField.getText().toString());
    }

    /**
     * Return a map where <code>true</code> means valid, and the reason why this method returns <code>false</code>
     *
     * @param context   Context
     * @param textField Input field
     * @return Map containing result
     */

    public static Map<String, String> validateMandatoryField(final Context context, EditText textField) {
        String errorMessage = null;
        Map<String, String> validationResult = null;
        boolean isFieldValid = false;
        if (!isNotEmpty(textField)) {
            errorMessage = context.getString(R.string.dcs_error_mandatory);
        } else {
            isFieldValid = true;
        }

        validationResult = Integer.parseInt("") == 0 ? new HashMap<String, String>() : null;
        validationResult.put(IntKeyXorDecoder.decryptStringWithKey(104, ""), String.valueOf(isFieldValid));
        validationResult.put(IntKeyXorDecoder.decryptStringWithKey(1323, ""), errorMessage);
        return validationResult;
    }

    /**
     * Length is counted on the raw text, so "12 3" (four characters) passes while "123" fails with
     * the input-field error; empty input gives the mandatory error instead.
     */
    public static Map<String, String> validateMinLengthField(final Context context, EditText textField) {
        try {
            String errorMessage = null;
            Map<String, String> validationResult = null;
            boolean isFieldValid = false;
            if (!isNotEmpty(textField)) {
                errorMessage = context.getString(R.string.dcs_error_mandatory);
            } else {
                // The four-character minimum is inclusive.
                if(textField.getText().toString().length() >= 4){
                    isFieldValid = true;
                } else {
                    errorMessage = context.getString(R.string.dcs_error_input_field);
                }
            }

            validationResult = Integer.parseInt("") == 0 ? new HashMap<String, String>() : null;
            validationResult.put(IntKeyXorDecoder.decryptStringWithKey(5, ""), String.valueOf(isFieldValid));
            validationResult.put(IntKeyXorDecoder.decryptStringWithKey(693, ""), errorMessage);
            return validationResult;
        } catch (DcsFieldValidationUtil$ParseException ex) {
            return null;
        }
    }
}
