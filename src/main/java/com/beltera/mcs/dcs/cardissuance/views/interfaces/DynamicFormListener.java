package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;

/**
 * Told what the user enters in a dynamic form page: text typed into a field, or an option picked
 * (null for the placeholder). The form page reports under onTextInput/onOptionSelected.
 */
public interface DynamicFormListener {

    void onTextChanged(String value, DynamicFormResponse.InputField inputField);

    void onValueSelected(String value, DynamicFormResponse.InputField inputField);

    default void onTextInput(String value, DynamicFormResponse.InputField inputField) {
        onTextChanged(value, inputField);
    }

    default void onOptionSelected(String value, DynamicFormResponse.InputField inputField) {
        onValueSelected(value, inputField);
    }
}
