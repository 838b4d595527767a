/*
 * Maps an action name, ignoring case, to one of two API client sends. Each send gets the endpoint,
 * the activity, this controller as the callback and the caller's data. After every call, matched
 * or not, an event is logged.
 */
package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;

import java.util.Map;

public class IgnoreCaseRequestController extends BaseController2 {

    public IgnoreCaseRequestController(Activity activity, AppUpdateListener listener) {
        super(activity, listener, XorStringDecoder.decryptString("", 1083));
    }

    @Override
    public void onCancel(String msg) {

    }

    @Override
    public void handleAction(String action, Map<String, Object> data) {
        // equalsIgnoreCase makes the match case-insensitive. The first matching branch wins, and
        // an action that matches neither sends nothing but is still logged.
        if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 3))) {
            this.apiClient.sendFromActivity3(0 != Integer.parseInt("") ? null : getEndpoint(), this.activity, this, data);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 133))) {
            this.apiClient.sendActivityAlert(getEndpoint(), this.activity, this, data);
        }
        eventLogger.log((short) 1);
    }
}
