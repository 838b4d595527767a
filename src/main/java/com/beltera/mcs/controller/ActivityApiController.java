package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.interfaces.AppUpdateListener;

import java.util.Map;

/**
 * Controller of the screens whose action names the card server's API itself: the action goes to the
 * server with its parameters, and the answer goes to the screen's onData.
 */
public class ActivityApiController extends BaseController2 {

    public ActivityApiController(Activity activity, AppUpdateListener listener) {
        super(activity, listener, null);
    }

    @Override
    public void performAction(String action, Map<String, Object> params) {
        apiClient.sendWithTarget(getTag(), action, activity, this, params);
        sm.setState((short) 1);
    }

    @Override
    public void onResponse(Map<String, Object> response) {
        super.onResponse(response);
        notifyComplete();
    }

    /**
     * Sends the workflow page's state, with the values that the user gave, to the running
     * workflow; its answer opens the next page.
     */
    public void requestNextState(com.beltera.mcs.dynamicworkflow.views.models.StateModel state) {
        if (com.beltera.mcs.dynamicworkflow.core.WorkflowEngine.isInitialized()
                && activity instanceof androidx.fragment.app.FragmentActivity) {
            com.beltera.mcs.dynamicworkflow.core.WorkflowCallback callback =
                    activity instanceof com.beltera.mcs.dynamicworkflow.core.WorkflowCallback
                            ? (com.beltera.mcs.dynamicworkflow.core.WorkflowCallback) activity : null;
            com.beltera.mcs.dynamicworkflow.core.WorkflowEngine
                    .getInstance((androidx.fragment.app.FragmentActivity) activity, callback).submitState(state);
        } else {
            notifyComplete();
        }
    }
}
