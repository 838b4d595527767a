/*
 * Builds an InfoLabelField for one StateParameterModel. The whole model is passed to the widget's
 * setValue and is stored as the view tag.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.datalabel;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.InfoLabelField;

public class InfoLabelFieldCreator extends ViewCreator<InfoLabelField, StateParameterModel> {

    private Context context;

    public InfoLabelFieldCreator(Context context) {
        this.context = context;
    }

    @Override
    public InfoLabelField create(StateParameterModel stateParameterModel) {
        try {
            InfoLabelField infoLabelField = new InfoLabelField(context);
            infoLabelField.setTag(stateParameterModel);
            infoLabelField.setValue(stateParameterModel);

            return infoLabelField;
        } catch (DynamicInfoLabelsCreator.NullPointerException e) {
            return null;
        }
    }
}
