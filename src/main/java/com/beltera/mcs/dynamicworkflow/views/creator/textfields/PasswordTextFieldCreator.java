package com.beltera.mcs.dynamicworkflow.views.creator.textfields;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.EditorInfo;

import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.validators.LengthTextValidator;
import com.beltera.mcs.dynamicworkflow.views.validators.core.Validator;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

/**
 * This class extends from the " ViewCreator& lt; CustomTextInputEditText, StateParameterModel & gt; " and overrides the helper
 * method "create" so it can create password objects of type " CustomTextInputEditText " appropriately configured.
 */
public class PasswordTextFieldCreator extends ViewCreator<CustomTextInputEditText, StateParameterModel> {

    private Context context;

    /**
     * Public constructor of the class
     * @param context The base context of the application
     */
    public PasswordTextFieldCreator(Context context) {
        this.context = context;
    }

    /**
     * This CustomTextInputEditText implementation of the helper method "create", create an object of the
     * type "CustomTextInputEditText" and will return it configured appropriately with the one coming
     * through the parameters.
     * @param stateParameterModel The model describing the field
     * @return The configured text field
     */
    @Override
    public CustomTextInputEditText create(StateParameterModel stateParameterModel) {
        CustomTextInputEditText tfText = new CustomTextInputEditText(this.context);
        if (Integer.parseInt("0") == 0) {
            // The hint goes on the field itself; a wrapping layout with a label clears it.
            tfText.setHint(stateParameterModel.getDisplayLabel());
        }
        if (Integer.parseInt("0") == 0) {
            tfText.setTag(stateParameterModel);
        }
        if (Integer.parseInt("0") == 0) {
            tfText.setOptional(stateParameterModel.isOptionalField());
        }
        if (Integer.parseInt("0") == 0) {
            tfText.setValidators(new Validator[]{
                    new LengthTextValidator(tfText, stateParameterModel.getMinLength(), stateParameterModel.getMaxLength())
            });
        }
        InputFilter[] filterArray = new InputFilter[1];
        if (Integer.parseInt("0") == 0) {
            // The cap comes from the model's max length; a max of 0 blocks all input.
            filterArray[0] = new InputFilter.LengthFilter(stateParameterModel.getMaxLength());
        }
        if (Integer.parseInt("0") == 0) {
            tfText.setFilters(filterArray);
        }
        if (Integer.parseInt("0") == 0) {
            tfText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        if (Integer.parseInt("0") == 0) {
            // setInputType can replace the transformation method, so masking is set afterwards to
            // stay in effect.
            tfText.setTransformationMethod(new PasswordTransformationMethod());
        }
        if (Integer.parseInt("0") == 0) {
            tfText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
        // A null value leaves the field empty. Because the filters are already set, a longer value
        // is cut to max length, e.g. max 4 turns "123456" into "1234".
        if (stateParameterModel.getValue() != null) {
            tfText.setText(String.valueOf(stateParameterModel.getValue()));
        }
        return tfText;
    }

}
