/*
 * Builds a DataLabelFields widget for one StateParameterModel. The whole model is passed to the
 * widget's setValue and is also stored as the view tag.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.datalabel;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.DataLabelFields;

public class DataLabelFieldsCreator extends ViewCreator<DataLabelFields, StateParameterModel> {

    private Context context;

    public DataLabelFieldsCreator(Context context) {
        this.context = context;
    }

    @Override
    public DataLabelFields create(StateParameterModel stateParameterModel) {
        try {
            DataLabelFields dataLabelField = new DataLabelFields(context);
            dataLabelField.setTag(stateParameterModel);
            dataLabelField.setValue(stateParameterModel);

            return dataLabelField;
        } catch (DynamicDataLabelsCreator.NullPointerException e) {
            return null;
        }
    }
}
