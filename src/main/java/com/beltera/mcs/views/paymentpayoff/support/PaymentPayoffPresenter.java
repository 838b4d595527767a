package com.beltera.mcs.views.paymentpayoff.support;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.beltera.mcs.controller.BaseController2;
import com.beltera.mcs.dynamicworkflow.core.WorkflowCallback;
import com.beltera.mcs.dynamicworkflow.core.WorkflowEngine;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.interfaces.AppUpdateListener;

/**
 * Controller of the payment workflow pages: it sends the page's state, with the values the user
 * gave, to the running workflow, whose answer opens the next page.
 */
public class PaymentPayoffPresenter extends BaseController2 {

    private static final String SERVICE = "paymentpayoff";

    public PaymentPayoffPresenter(Activity activity, AppUpdateListener listener) {
        super(activity, listener, SERVICE);
    }

    /** Sends the page's state; the page shows its loader until the workflow answers. */
    public void submit(StateModel stateModel) {
        if (!WorkflowEngine.isInitialized() || !(activity instanceof FragmentActivity)) {
            if (listener instanceof PaymentPayoffListener) {
                ((PaymentPayoffListener) listener).hideProgress();
            }
            return;
        }
        WorkflowCallback callback = activity instanceof WorkflowCallback ? (WorkflowCallback) activity : null;
        WorkflowEngine.getInstance((FragmentActivity) activity, callback).submitState(stateModel);
    }

    /** Sends the reviewed payment (the review page's state). */
    public void submitPayment(StateModel stateModel) {
        submit(stateModel);
    }
}
