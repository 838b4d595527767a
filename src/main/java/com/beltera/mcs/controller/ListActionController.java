package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;

import java.util.Map;

/**
 * ListActionController is the primary controller for handling
 * list requests.
 *
 */
public class ListActionController extends TagListController {

    /**
     * Constructor
     *
     * @param activity activity that calls this subclass
     * @param listener a listener to the controller
     */
    public ListActionController(Activity activity, AppUpdateListener listener) {
        super(activity, listener, XorStringDecoder.decryptString("", 78));
        this.activity = activity;
    }

    /**
     * Routes the action string value to the appropriate API method calls.
     *
     * @param action a string telling what action needs to be dispatched.
     * @param data map object containing data used for API call
     */
    @Override
    public void dispatch(String action, Map<String, Object> data) {

        if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 93))) {
            requestTags();
        }
      
        if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 3))) {
            apiClient.startSession2(getTag(), activity, this, data);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 96))) {
            apiClient.sendContextAction(getTag(), activity, this, data);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 4))) {
            apiClient.sendMessage(getTag(), activity, this, data);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", -103))) {
            apiClient.sendContextError(getTag(), activity, this, data);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 351))) {
            apiClient.loadSettings(getTag(), activity, this, data);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 155))) {
            apiClient.syncDevice(getTag(), activity, this, data);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 1519))) {
            apiClient.sendContextRequest(getTag(), activity, this, data);
        }

        if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 4))) {
            apiClient.sendEvent(getTag(), activity, this, data);
        }

        if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 53))) {
            apiClient.sendError(getTag(), activity, this, null);
        }

        if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 6))) {
            apiClient.sendHeartbeat(getTag(), activity, this, null);
        }

        if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 3))) {
            apiClient.sendFromContext(getTag(), activity, this, data);
        }

        if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 119))) {
            apiClient.sendRequestFour(getTag(), activity, this, data);
        }

        eventLogger.log((short) 1);

    }
}
