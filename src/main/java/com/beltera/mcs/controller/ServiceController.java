/*
 * Starts a session or sends a follow-up request, chosen by action name ignoring case, against an
 * endpoint the caller passes in, then reports progress.
 */
package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;

import java.util.Map;

public class ServiceController extends BaseController2 {

    public ServiceController(Activity context, AppUpdateListener listener, String endpoint) {
        super(context, listener, endpoint);
    }

    @Override
    public void performAction(String action, Map<String, Object> details) {
        // The two tests are independent, so an action matching both fires startSession2 before
        // dispatchFourth; setState(1) runs regardless of matches.
        if (action.equalsIgnoreCase(XorStringDecoder.decode("", 429))) {
            apiClient.startSession2(key(), host, this, details);
        }
        if (action.equalsIgnoreCase(XorStringDecoder.decode("", 150))) {
            apiClient.dispatchFourth(key(), host, this, details);
        }
        sm.setState((short) 1);
    }

    @Override
    public void onStatus(String status) {
    }

}
