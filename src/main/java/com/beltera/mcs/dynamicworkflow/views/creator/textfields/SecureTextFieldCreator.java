/*
 * Builds number fields for sensitive state parameters, first resolving the parameter key to a
 * StateParameterName. Only SSN and CVV2 get the full setup: optional flag, min/max length
 * validator, length filter, number keypad, Next action and stored value. CVV2 is masked only when
 * a boolean app resource enables it, while SSN gets a DashSeparatedTextWatcher as its formatter
 * instead. A key that resolves to no name gives a field with only hint and tag, and any other
 * known name gives a bare field.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.textfields;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.EditorInfo;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.formatters.DashSeparatedTextWatcher;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.validators.LengthTextValidator;
import com.beltera.mcs.dynamicworkflow.views.validators.core.Validator;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

public class SecureTextFieldCreator extends ViewCreator<CustomTextInputEditText, StateParameterModel> {

    private Context context;

    public SecureTextFieldCreator(Context context) {
        this.context = context;
    }

    @Override
    public CustomTextInputEditText create(StateParameterModel stateParameterModel) {
        StateParameterName stateParameterName = StateParameterName.get(stateParameterModel.getStateParamKey());

        // An unknown key still yields a field, but without the optional flag, validators, filters
        // or stored value.
        if (stateParameterName == null) {
            CustomTextInputEditText customTextInputEditText = new CustomTextInputEditText(context);
            customTextInputEditText.setHint(stateParameterModel.getDisplayLabel());
            customTextInputEditText.setTag(stateParameterModel);
            return customTextInputEditText;

        }
        switch (stateParameterName) {
            case SSN:
            case CVV2:
                CustomTextInputEditText customTextInputEditText = new CustomTextInputEditText(context);
                customTextInputEditText.setHint(stateParameterModel.getDisplayLabel());
                customTextInputEditText.setTag(stateParameterModel);
                customTextInputEditText.setOptional(stateParameterModel.isOptionalField());
                Validator[] validators =new Validator[1];
                // Both bounds come from the model. The filter below enforces only the maximum
                // while typing, leaving the minimum to this validator.
                validators[0]=new LengthTextValidator(customTextInputEditText,
                        stateParameterModel.getMinLength(), stateParameterModel.getMaxLength());
                customTextInputEditText.addValidators(validators);
                InputFilter filters[] = new InputFilter[1];
                filters[0] = new InputFilter.LengthFilter(stateParameterModel.getMaxLength());
                customTextInputEditText.setFilters(filters);
                if(stateParameterName.equals(StateParameterName.CVV2)) {
                    // The resource flag decides masking. When true, the number keypad is kept but
                    // characters are hidden by the password transformation; when false, the digits
                    // stay visible.
                    if(context.getResources().getBoolean(R.bool.app_registration_cardNumberMask_enabled)){
                        customTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                        customTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }else {
                        customTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                }else{
                    customTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    customTextInputEditText.setFormatter(new DashSeparatedTextWatcher(customTextInputEditText));
                }
                customTextInputEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                if (stateParameterModel.getValue() != null) {
                    customTextInputEditText.setText(String.valueOf(stateParameterModel.getValue()));
                }
                return customTextInputEditText;

        }
        // Known names other than SSN and CVV2 reach this line and get a bare field with no hint,
        // tag or validators.
        return new CustomTextInputEditText(context);
    }
}
