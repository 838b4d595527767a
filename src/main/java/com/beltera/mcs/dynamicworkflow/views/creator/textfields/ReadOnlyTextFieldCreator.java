/*
 * Builds a display-only text field from a state parameter model. It carries the label as hint and
 * the model as tag. It cannot take focus, is disabled and has no input type. For description
 * parameters it shows the label itself as the text.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.textfields;

import android.content.Context;
import android.text.InputType;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

public class ReadOnlyTextFieldCreator extends ViewCreator<CustomTextInputEditText, StateParameterModel> {

    private Context context;

    public ReadOnlyTextFieldCreator(Context context) {
        this.context = context;
    }

    @Override
    public CustomTextInputEditText create(StateParameterModel stateParameterModel) {

        CustomTextInputEditText customTextInputEditText = new CustomTextInputEditText(context);
        customTextInputEditText.setHint(stateParameterModel.getDisplayLabel());
        customTextInputEditText.setTag(stateParameterModel);
        customTextInputEditText.setOptional(stateParameterModel.isOptionalField());
        // Focus is turned off for both keyboard and touch navigation, and the view is disabled, so
        // the user cannot place a cursor in it.
        customTextInputEditText.setFocusable(false);
        customTextInputEditText.setFocusableInTouchMode(false);
        customTextInputEditText.setEnabled(false);
        if (stateParameterModel.getValue() != null) {
            customTextInputEditText.setText(String.valueOf(stateParameterModel.getValue()));
        }
        customTextInputEditText.setInputType(InputType.TYPE_NULL);  //to disable editing
        // For option and page descriptions the label is the content: the hint is cleared and the
        // label replaces any value set just above.
        if(StateParameterName.get(stateParameterModel.getStateParamKey()) == StateParameterName.OPTION_DESCRIPTION || StateParameterName.get(stateParameterModel.getStateParamKey()) == StateParameterName.PAGE_DESCRIPTION){
            customTextInputEditText.setHint("");
            customTextInputEditText.setText(stateParameterModel.getDisplayLabel());
        }
        return customTextInputEditText;
    }
}
