package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;

/**
 * A hybrid link on a payment page: the same label-and-link view as HybridLinkView, holding the
 * workflow parameter it was built from so a click handler can read it.
 */
public class PaymentHybridLinkView extends HybridLinkView {

    private final StateParameterModel parameter;

    public PaymentHybridLinkView(Context context, StateParameterModel parameter) {
        super(context);
        this.parameter = parameter;
    }

    public StateParameterModel getParameter() {
        return parameter;
    }
}
