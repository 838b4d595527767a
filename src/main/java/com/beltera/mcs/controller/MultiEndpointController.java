/*
 * Handles a request's outcome and dispatches up to nine case-insensitive actions to the API
 * client. onResponse writes the response to the logger and then passes it on to the listener. Both
 * onResponse and onError end the listener's update with onUpdateComplete(null). handleAction sends
 * only on a match and logs an event on every call.
 */
package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;

import java.util.Map;

public class MultiEndpointController extends BaseController2 {

    public MultiEndpointController(Activity activity, AppUpdateListener listener) {
        super(activity, listener, IntKeyXorDecoder.decryptStringWithKey(3, ""));
    }

    @Override
    public void onResponse(Map<String, Object> response) {
        // Builds the log text as a decoded prefix plus the response map. It logs that text with a
        // decoded title before any listener callback runs.
        String title = XorStringDecoder.decryptString("", 0 != Integer.parseInt("") ? 0 : 48 - -43);
        StringBuilder data = 0 != Integer.parseInt("") ? null : new StringBuilder();
        data.append(XorStringDecoder.decryptString("", 0 != Integer.parseInt("") ? 0 : 63 * 33));
        // append(Object) uses String.valueOf, so a null response is logged as the text null rather
        // than throwing.
        data.append(response);
        logger.logInfo(title, data.toString());
        if (0 == Integer.parseInt("")) {
            this.listener.onData(response);
        }
        // Closes the update with a null result after the response has been handed on.
        this.listener.onUpdateComplete(null);
    }

    @Override
    public void onError(int statusCode, String body) {
        // The status code and body are ignored. The listener gets onError first and then
        // onUpdateComplete(null), and any exception of the caught type is swallowed.
        try {
            this.listener.onError();
            this.listener.onUpdateComplete(null);
        } catch (PaymentPayoffController$NullPointerException e) {
        }
    }

    @Override
    public void handleAction(String action, Map<String, Object> data) {
        // Matches ignore case and the first match wins. An action matching none of the strings
        // sends nothing but is still logged.
        if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", -6))) {
            this.apiClient.sendContextAction(0 != Integer.parseInt("") ? null : getEndpoint(), this.activity, this, data);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 8))) {
            this.apiClient.trackPageView(0 != Integer.parseInt("") ? null : getEndpoint(), this.activity, this, data);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", -73))) {
            this.apiClient.sendRequestFour(0 != Integer.parseInt("") ? null : getEndpoint(), this.activity, this, data);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 5))) {
            this.apiClient.sendFromActivity2(0 != Integer.parseInt("") ? null : getEndpoint(), this.activity, this, data);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 4))) {
            this.apiClient.sendActivityMessage(0 != Integer.parseInt("") ? null : getEndpoint(), this.activity, this, data);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 25 - -1570))) {
            this.apiClient.sendRequestThree(0 != Integer.parseInt("") ? null : getEndpoint(), this.activity, this, data);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 225))) {
            // This branch and the next one both call sendWithTarget. They differ only in the
            // decoded second argument.
            this.apiClient.sendWithTarget(0 != Integer.parseInt("") ? null : getEndpoint(), XorStringDecoder.decryptString("", 429), this.activity, this, data);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 35))) {
            this.apiClient.sendWithTarget(0 != Integer.parseInt("") ? null : getEndpoint(), XorStringDecoder.decryptString("", 44), this.activity, this, data);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 6))) {
            // sendWithKey takes an extra decoded argument between the endpoint and the activity.
            this.apiClient.sendWithKey(0 != Integer.parseInt("") ? null : getEndpoint(), XorStringDecoder.decryptString("", -8), this.activity, this, data);
        }
        eventLogger.log((short) 1);
    }
}
