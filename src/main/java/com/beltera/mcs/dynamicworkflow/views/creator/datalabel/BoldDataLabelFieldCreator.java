/*
 * Builds a BoldDataLabelField for one StateParameterModel. The whole model, not just its value, is
 * handed to the widget, and the same model is kept as the view tag so the label stays tied to its
 * source parameter.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.datalabel;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.BoldDataLabelField;

public class BoldDataLabelFieldCreator extends ViewCreator<BoldDataLabelField, StateParameterModel> {

    private Context context;

    public BoldDataLabelFieldCreator(Context context) {
        this.context = context;
    }

    @Override
    public BoldDataLabelField create(StateParameterModel stateParameterModel) {
        BoldDataLabelField boldDataLabelField = new BoldDataLabelField(context);
        boldDataLabelField.setTag(stateParameterModel);
        boldDataLabelField.setValue(stateParameterModel);
        return boldDataLabelField;
    }
}
