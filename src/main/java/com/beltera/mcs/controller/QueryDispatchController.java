package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;

import java.util.Map;

public class QueryDispatchController extends BaseController2 {

    /**
     * Constructor
     *
     * @param activity activity that calls this subclass
     * @param listener a listener to the controller
     */
    public QueryDispatchController(Activity activity, AppUpdateListener listener) {
        super(activity, listener, XorStringDecoder.decryptString("", 5));
    }

    /**
     * Makes the appropriate API call for the given action and logs an event.
     *
     * @param loggerKey the action to dispatch
     * @param data the data that needs to be sent through the API
     */
    @Override
    public void dispatch(String loggerKey, Map<String, Object> data) {
        if (loggerKey.equals(XorStringDecoder.decryptString("", -59))) {
            apiClient.sendRequest(getTag(), activity, this, data);
        } else if (loggerKey.equals(XorStringDecoder.decryptString("", 52))) {
            apiClient.requestConfig(getTag(), activity, this, data);
            // this action returns without logging an event
            return;
        } else if (loggerKey.equals(XorStringDecoder.decryptString("", 111))) {
            apiClient.sendActivityNotice(getTag(), activity, this, data);
        } else if (loggerKey.equals(XorStringDecoder.decryptString("", 10))) {
            apiClient.sendActivityUpdate(getTag(), activity, this, data);
        } else if (loggerKey.equals(XorStringDecoder.decryptString("", 97))) {
            apiClient.sendUpdate(getTag(), activity, this, data);
        }
        eventLogger.log((short) 1);
    }
}
