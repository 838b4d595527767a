package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;

import java.util.Map;

/**
 * ActionResultController that is used to dispatch API calls
 *
 */
public class ActionResultController extends BaseController2 {

    /**
     * Constructor
     *
     * @param activity activity that calls this subclass
     * @param listener a listener to the controller
     */
    public ActionResultController(Activity activity, AppUpdateListener listener) {
        super(activity, listener, XorStringDecoder.decryptString("", 3));
    }

    /**
     * Makes the appropriate API call for the given action and logs an event.
     *
     * @param loggerKey the action to dispatch
     * @param data the data that needs to be sent through the API
     */
    @Override
    public void dispatch(String loggerKey, Map<String, Object> data) {
        if (loggerKey.equals(IntKeyXorDecoder.decryptStringWithKey(20, ""))) {
            apiClient.sendActivityError(getTag(), activity, this, data);
        }
        if (loggerKey.equals(IntKeyXorDecoder.decryptStringWithKey(18, ""))) {
            apiClient.sendActivityEvent2(getTag(), activity, this, data);
        }
        if (loggerKey.equals(IntKeyXorDecoder.decryptStringWithKey(6, ""))) {
            apiClient.dispatchSixth(getTag(), activity, this, data);
        }
        eventLogger.log((short) 1);
    }

    /**
     * Used as a error catch for the API calls
     *
     * @param error error message
     */
    @Override
    public void onFailure(String error) {
        String complete = IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : 44, "");
        listener.onUpdateComplete(complete);
    }

    /**
     * Method is called upon notification from Upper level controller that a shared action has FINISHED.
     *
     */
    @Override
    public void notifyComplete() {
        String complete = IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : 38, "");
        listener.onUpdateComplete(complete);
    }

    /**
     * Logs the response, notifies the listener of the completed update and passes the
     * response data to it.
     *
     * @param response response from the service
     */
    @Override
    public void onResponse(Map<String, Object> response) {
        logger.logInfo(XorStringDecoder.decryptString("", 5), XorStringDecoder.decryptString("", 4) + response);
        listener.onUpdateComplete(XorStringDecoder.decryptString("", 27));
        listener.onData(response);
    }
}
