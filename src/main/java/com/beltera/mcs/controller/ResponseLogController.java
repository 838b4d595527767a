package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;

import java.util.Map;

/**
 * ResponseLogController logs the response from the service and makes
 * a call to the Upper level controller's onData method to handle
 * response parsing.
 */
public class ResponseLogController extends ServiceController {

    /**
     * Constructor
     *
     * @param activity activity that calls this subclass
     * @param listener a listener to the controller
     */
    public ResponseLogController(Activity activity, AppUpdateListener listener) {
        super(activity, listener, IntKeyXorDecoder.decryptStringWithKey(6, ""));
    }

    /**
     * Logs the response from the service, then passes the response to the
     * listener's onData method when the status value in its data section is 0.
     *
     * @param response the json response from the Service
     */
    @Override
    public void onResponse(Map<String, Object> response) {
        // Log the response
        logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : 3, ""), IntKeyXorDecoder.decryptStringWithKey(4, "") + response);

        Object eventLocation = response.get(IntKeyXorDecoder.decryptStringWithKey(3, ""));
        Map<String, Object> dataSection = eventLocation instanceof Map ? (Map<String, Object>)eventLocation : null;

        if (dataSection != null) {
            if (dataSection.containsKey(IntKeyXorDecoder.decryptStringWithKey(1891, ""))) {
                String value1Raw = IntKeyXorDecoder.decryptStringWithKey(5, "");
                Object value1 = dataSection.get(value1Raw);
                int value1Int = -1;
                if (value1 instanceof String) {
                    value1Int = Integer.parseInt(String.valueOf(value1));
                } else if (value1 instanceof Integer) {
                    value1Int = (Integer)value1;
                }
                if (value1Int == 0) {
                    listener.onData(response);
                }
            }
        }
    }
}
