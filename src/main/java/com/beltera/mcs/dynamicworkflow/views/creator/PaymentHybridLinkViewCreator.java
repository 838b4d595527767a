/*
 * Creates a payment hybrid link view, passing the parameter model both to the view's constructor
 * and to setTag, and shows the display label as its value.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.PaymentHybridLinkView;

public class PaymentHybridLinkViewCreator extends ViewCreator<PaymentHybridLinkView, StateParameterModel> {

    private Context context;

    public PaymentHybridLinkViewCreator(Context ctx){
        this.context = ctx;
    }

    public PaymentHybridLinkView create(StateParameterModel spm){
        try {
            PaymentHybridLinkView hyperLinkView = new PaymentHybridLinkView(context, spm);
            hyperLinkView.setTag(spm);
            hyperLinkView.setValue(spm.getDisplayLabel());
            return hyperLinkView;
        }catch(PaymentHybridLinkViewCreator$Exception pe){
            // On the caught exception null is returned, so callers must handle a missing view.
            return null;
        }
    }
}
