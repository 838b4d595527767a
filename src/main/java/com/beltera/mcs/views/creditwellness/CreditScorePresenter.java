package com.beltera.mcs.views.creditwellness;

import android.app.Activity;

import com.beltera.mcs.controller.BaseController2;
import com.beltera.mcs.interfaces.AppUpdateListener;
import com.beltera.mcs.model.creditwellness.CreditScoreStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * Controller of the credit wellness screens: it asks the card server for the user's credit score
 * and enrols the user in the credit wellness program. A screen that is a {@link CreditWellnessView}
 * is shown the score (or the error); any other screen gets the answer's data.
 */
public class CreditScorePresenter extends BaseController2 {

    /** The card server's credit wellness service and its APIs. */
    private static final String SERVICE = "creditwellness";
    private static final String API_CREDIT_SCORE = "creditScore";
    private static final String API_ENROLL = "enroll";

    public CreditScorePresenter(Activity activity, AppUpdateListener listener) {
        super(activity, listener, SERVICE);
    }

    /** Asks for the user's credit score. */
    public void fetchCreditScore() {
        apiClient.sendWithTarget(getTag(), API_CREDIT_SCORE, activity, this, new HashMap<String, Object>());
        sm.setState((short) 1);
    }

    /** Enrols the user in the program with the data that the workflow gathered. */
    @SuppressWarnings("unchecked")
    public void enroll(Object workflowData) {
        Map<String, Object> params = workflowData instanceof Map
                ? (Map<String, Object>) workflowData : new HashMap<String, Object>();
        apiClient.sendWithTarget(getTag(), API_ENROLL, activity, this, params);
        sm.setState((short) 1);
    }

    @Override
    public void onResponse(Map<String, Object> response) {
        if (listener instanceof CreditWellnessView) {
            CreditWellnessView view = (CreditWellnessView) listener;
            view.hideLoading();
            CreditScoreStatus status = CreditScoreStatus.create(response);
            if (status != null) {
                view.showStatus(status);
            } else {
                view.showError();
            }
        } else {
            super.onResponse(response);
        }
        notifyComplete();
    }

    @Override
    public void onFailure(String message) {
        if (listener instanceof CreditWellnessView) {
            ((CreditWellnessView) listener).hideLoading();
            ((CreditWellnessView) listener).showError();
        }
        super.onFailure(message);
    }
}
