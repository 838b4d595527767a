/*
 * Builds an AddressView for a state parameter: a new view is tagged with its StateParameterModel
 * and then given the model's value, and the generic create entry point delegates here.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.header;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.AddressView;

public class AddressViewCreator extends ViewCreator<AddressView, StateParameterModel> {

    private Context context;

    public AddressViewCreator(Context context) {
        this.context = context;
    }

    /**
     * The model is attached as the view's tag before the value is set, so later code can recover
     * the source parameter from the view; a null model throws at model.getValue().
     */
    public AddressView createAddressView(StateParameterModel model){
        AddressView addressView = new AddressView(context);
        if (Integer.parseInt("0") != 0){
            addressView = null;
        } else {
            addressView.setTag(model);
        }
        addressView.setValue(model.getValue());
        return addressView;
    }

    @Override
    public AddressView create(StateParameterModel model) {
        return createAddressView(model);
    }
}
