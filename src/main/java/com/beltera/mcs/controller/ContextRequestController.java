/*
 * Routes one action to the API client. handleAction compares the action with a single decoded
 * string and, on a match, submits the data through submitWithContext with the endpoint, the
 * activity and this controller as the callback. An event is logged after every call.
 */
package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;

import java.util.Map;

public class ContextRequestController extends BaseController2 {

    public ContextRequestController(Activity activity, AppUpdateListener listener) {
        super(activity, listener, IntKeyXorDecoder.decryptStringWithKey(361, ""));
    }

    /**
     * Empty on purpose: a cancel here sends the listener no completion callback.
     */
    @Override
    public void onCancel(String msg) {

    }

    @Override
    public void handleAction(String action, Map<String, Object> data) {
        if (action.equals(IntKeyXorDecoder.decryptStringWithKey(13, ""))) {
            this.apiClient.submitWithContext(getEndpoint(), this.activity, this, data);
        }
        // Runs whether or not the action matched, so unmatched actions are still counted.
        eventLogger.log((short) 1);
    }
}
