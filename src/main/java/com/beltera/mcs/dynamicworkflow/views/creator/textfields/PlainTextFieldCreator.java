/*
 * Builds an editable single-line text field from a state parameter model. The label becomes the
 * hint and the model is kept as the view tag. One non-empty validator is attached, input is capped
 * at the model's maximum length, and any stored value is shown as the starting text.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.textfields;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;

import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.validators.NonEmptyTextValidator;
import com.beltera.mcs.dynamicworkflow.views.validators.core.Validator;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

public class PlainTextFieldCreator extends ViewCreator<CustomTextInputEditText, StateParameterModel> {

    private Context context;

    public PlainTextFieldCreator(Context context) {
        this.context = context;
    }

    @Override
    public CustomTextInputEditText create(StateParameterModel stateParameterModel) {

        CustomTextInputEditText customTextInputEditText = new CustomTextInputEditText(context);
        customTextInputEditText.setHint(stateParameterModel.getDisplayLabel());
        customTextInputEditText.setTag(stateParameterModel);
        customTextInputEditText.setOptional(stateParameterModel.isOptionalField());
        // Only the non-empty check is attached here, so the model's minimum length is not enforced
        // for this field.
        Validator[] validators =new Validator[1];
        validators[0]=new NonEmptyTextValidator(customTextInputEditText);
        customTextInputEditText.addValidators(validators);
        InputFilter filters[] = new InputFilter[1];
        // LengthFilter rejects characters past the limit, so with a maximum of 4, typing a fifth
        // character leaves the text unchanged.
        filters[0] = new InputFilter.LengthFilter(stateParameterModel.getMaxLength());
        customTextInputEditText.setFilters(filters);
        customTextInputEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // A null value leaves the field empty; any other value is shown in its String.valueOf
        // form.
        if (stateParameterModel.getValue() != null) {
            customTextInputEditText.setText(String.valueOf(stateParameterModel.getValue()));
        }

        return customTextInputEditText;
    }
}
