/*
 * Builds a DestinationSelectField for one StateParameterModel, copying the model's value and
 * optional flag onto the widget, making it focusable, and keeping the model itself as the view
 * tag.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.DestinationPicker;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.destinationselector.DestinationSelectField;

public class DestinationSelectFieldCreator
        extends ViewCreator<DestinationSelectField, StateParameterModel> {
    private Context context;

    public DestinationSelectFieldCreator(Context context) {
        this.context = context;
    }

    @Override
    public DestinationSelectField create(StateParameterModel stateParameterModel) {
        DestinationSelectField destinationSelectField = new DestinationSelectField(context);
        // The model is stored as the tag so the widget stays tied to the parameter it was built
        // from.
        destinationSelectField.setTag(stateParameterModel);
        destinationSelectField.setValue(stateParameterModel.getValue());
        destinationSelectField.setOptional(stateParameterModel.isOptionalField());
        destinationSelectField.setFocusable(true);

        return destinationSelectField;
    }
}
