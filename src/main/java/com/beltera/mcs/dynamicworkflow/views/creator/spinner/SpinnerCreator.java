/*
 * Builds a CustomSpinnerView for a parameter: it is tagged with the model, filled through
 * setValue, given the optional flag, and laid out full width with a bottom margin from dim_10dp;
 * create delegates to createSpinnerField.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.spinner;

import android.content.Context;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;

public class SpinnerCreator extends ViewCreator<CustomSpinnerView, StateParameterModel> {
    
    private Context context;

    public SpinnerCreator(Context context) {
        this.context = context;
    }

    public CustomSpinnerView createSpinnerField(StateParameterModel model){
        CustomSpinnerView spinnerField = new CustomSpinnerView(context);
        if (Integer.parseInt("0") != 0){
            spinnerField = null;
        } else {
            spinnerField.setTag(model);
        }
        // setValue separately tags the inner spinner with the same model, so both the wrapper and
        // the spinner carry it.
        spinnerField.setValue(model);
        spinnerField.setOptional(model.isOptionalField());

        // Only the bottom margin is set, with dim_10dp truncated to an int (10.5 px becomes 10),
        // so fields placed one after another are separated by that gap.
        LinearLayout.LayoutParams spinnerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        float bottomMargin = Integer.parseInt("0") != 0 ? 1 : context.getResources().getDimension(R.dimen.dim_10dp);
        int topBottomMar = (int) bottomMargin;
        if (Integer.parseInt("0") == 0) {
            spinnerLp.setMargins(0, 0, 0, topBottomMar);
        }
        spinnerField.setLayoutParams(spinnerLp);
        return spinnerField;
    }

    @Override
    public CustomSpinnerView create(StateParameterModel model) {
        return createSpinnerField(model);
    }
}
