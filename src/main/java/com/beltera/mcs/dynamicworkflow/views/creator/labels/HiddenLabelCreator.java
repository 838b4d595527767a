/*
 * Builds a HiddenLabelField that holds a parameter's value without taking space in the layout: the
 * field is set to GONE, tagged with its model and given model.getValue(); create delegates to
 * createHiddenLabel.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.labels;

import android.content.Context;
import android.view.View;

import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.HiddenLabelField;

public class HiddenLabelCreator extends ViewCreator<HiddenLabelField, StateParameterModel> {

    private Context context;

    public HiddenLabelCreator(Context context) {
        this.context = context;
    }

    public HiddenLabelField createHiddenLabel(StateParameterModel model){

        HiddenLabelField hiddenLabelField = new HiddenLabelField(context);
        if (Integer.parseInt("0") == 0){
            // GONE instead of INVISIBLE, so the label takes no room in its parent while its value
            // and tag stay readable from the view.
            hiddenLabelField.setVisibility(View.GONE);
        }
        hiddenLabelField.setTag(model);
        hiddenLabelField.setValue(model.getValue());
        return hiddenLabelField;
    }

    @Override
    public HiddenLabelField create(StateParameterModel model) {
        return createHiddenLabel(model);
    }
}
