package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;

import java.util.Map;

/**
 * ActionDispatchController that is used to dispatch API calls
 *
 */
public class ActionDispatchController extends BaseController2 {

    /**
     * Constructor
     *
     * @param activity activity that calls this subclass
     * @param listener a listener to the controller
     */
    public ActionDispatchController(Activity activity, AppUpdateListener listener) {
        super(activity, listener, IntKeyXorDecoder.decryptStringWithKey(5, ""));
    }

    /**
     * Makes the appropriate API call for the given action and logs an event.
     *
     * @param loggerKey the action to dispatch
     * @param data the data that needs to be sent through the API
     */
    @Override
    public void dispatch(String loggerKey, Map<String, Object> data) {
        if (loggerKey.equalsIgnoreCase(XorStringDecoder.decryptString("", 1591))) {
            apiClient.startSession2(getTag(), activity, this, data);
        } else if (loggerKey.equalsIgnoreCase(XorStringDecoder.decryptString("", 91))) {
            apiClient.sendContextAction(getTag(), activity, this, data);
        } else if (loggerKey.equalsIgnoreCase(XorStringDecoder.decryptString("", 180))) {
            apiClient.reportStartEvent(getTag(), activity, this, data);
        } else if (loggerKey.equalsIgnoreCase(XorStringDecoder.decryptString("", -93))) {
            apiClient.reportStopEvent(getTag(), activity, this, data);
        } else if (loggerKey.equalsIgnoreCase(XorStringDecoder.decryptString("", 89))) {
            apiClient.reportErrorEvent(getTag(), activity, this, data);
        }
        eventLogger.log((short) 1);
    }
}
