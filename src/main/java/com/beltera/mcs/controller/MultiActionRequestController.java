/*
 * Dispatches an action to one of five API client sends. It uses exact, case-sensitive string
 * matches, and anything unmatched falls through to a default send. This controller passes itself
 * as the callback for each request. When a cancel comes back, it closes the listener's update with
 * a null result.
 */
package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;

import java.util.Map;

public class MultiActionRequestController extends BaseController2 {

    public MultiActionRequestController(Activity activity, AppUpdateListener listener) {
        super(activity, listener, XorStringDecoder.decryptString("", 3));
    }

    @Override
    public void onCancel(String msg) {
        // On cancel, the update is finished with a null result. The catch block below drops that
        // exception type without any listener callback.
        try {
            this.listener.onUpdateComplete(null);
        } catch (LocationAlertController$NullPointerException e) {
        }
    }

    @Override
    public void handleAction(String action, Map<String, Object> data) {
        // The checks are exact string matches tried in order, so only the first branch that
        // matches sends.
        if (action.equals(IntKeyXorDecoder.decryptStringWithKey(7, ""))) {
            this.apiClient.sendContextError(0 != Integer.parseInt("") ? null : getEndpoint(), this.activity, this, data);
        } else if (action.equals(IntKeyXorDecoder.decryptStringWithKey(195, ""))) {
            this.apiClient.sendContextRequest(0 != Integer.parseInt("") ? null : getEndpoint(), this.activity, this, data);
        } else if (action.equals(IntKeyXorDecoder.decryptStringWithKey(4, ""))) {
            this.apiClient.sendContextAction(0 != Integer.parseInt("") ? null : getEndpoint(), this.activity, this, data);
        } else if (action.equals(IntKeyXorDecoder.decryptStringWithKey(65, ""))) {
            this.apiClient.dispatchActivityEvent(0 != Integer.parseInt("") ? null : getEndpoint(), this.activity, this, data);
        } else {
            // This else branch catches every action not matched above, so each call to
            // handleAction makes one send.
            this.apiClient.dispatchFifth(getEndpoint(), this.activity, this, data);
        }
        // Logged after whichever branch ran.
        eventLogger.log((short) 1);
    }
}
