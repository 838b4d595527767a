package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;

import java.util.Map;

/**
 * ActionUpdateController dispatches API calls and makes a call to the
 * Upper level controller's onUpdateComplete using the listener.
 */
public class ActionUpdateController extends BaseController2 {

    /**
     * Constructor
     *
     * @param activity activity that calls this subclass
     * @param listener a listener to the controller
     */
    public ActionUpdateController(Activity activity, AppUpdateListener listener) {
        super(activity, listener, IntKeyXorDecoder.decryptStringWithKey(83, ""));
    }

    /**
     * Routes the action string value to the appropriate API method calls.
     *
     * @param action a string telling what action needs to be dispatched.
     * @param data map object containing data used for API call
     */
    @Override
    public void dispatch(String action, Map<String, Object> data) {
        if (action.equals(XorStringDecoder.decryptString("", 4))) {
            apiClient.sendUpdate(getTag(), activity, this, data);
        }
        if (action.equals(XorStringDecoder.decryptString("", 4))) {
            apiClient.dispatchFirst(getTag(), activity, this, data);
        }
        if (action.equals(XorStringDecoder.decryptString("", -29))) {
            apiClient.sendContextAction(getTag(), activity, this, data);
        }
        eventLogger.log((short) 1);
    }

    /**
     * Successful response from the API, makes a call to the base class.
     *
     * @param response response from the service
     */
    @Override
    public void onResponse(Map<String, Object> response) {
        try {
            super.onResponse(response);
            listener.onUpdateComplete(null);
        } catch (TransactionDetailsViewController.Exception e) {
        }
    }

}
