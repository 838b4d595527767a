/*
 * Sends up to three kinds of request, each to a fixed decoded endpoint, and relays the responses
 * to the listener. onResponse logs the response map, then hands it on, and then ends the update
 * with onUpdateComplete(null). onCancel is empty, so a cancel produces no callback.
 */
package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;

import java.util.Map;

public class RequestController extends BaseController2 {

    public RequestController(Activity activity, AppUpdateListener listener) {
        super(activity, listener, IntKeyXorDecoder.decryptStringWithKey(689, ""));
    }

    @Override
    public void onResponse(Map<String, Object> response) {
        // The title and the message prefix are decoded the same way as in the calls below. The
        // message is that prefix followed by the response map's text.
        String title = 0 != Integer.parseInt("") ? null : IntKeyXorDecoder.decryptStringWithKey(3, "");
        StringBuilder data = 0 != Integer.parseInt("") ? null : new StringBuilder();
        data.append(0 != Integer.parseInt("") ? null : IntKeyXorDecoder.decryptStringWithKey(3, ""));
        data.append(response);
        logger.logInfo(title, data.toString());
        if (0 == Integer.parseInt("")) {
            this.listener.onData(response);
        }
        this.listener.onUpdateComplete(null);
    }

    @Override
    public void handleAction(String action, Map<String, Object> data) {
        // These checks are separate if statements rather than else-if. Every check runs, and any
        // action matching more than one string triggers more than one send. Each send passes a
        // decoded endpoint directly instead of getEndpoint().
        if (action.equals(IntKeyXorDecoder.decryptStringWithKey(46, ""))) {
            this.apiClient.sendActivityRequest3(0 != Integer.parseInt("") ? null : IntKeyXorDecoder.decryptStringWithKey(3, ""), this.activity, this, data);
        }
        if (action.equals(IntKeyXorDecoder.decryptStringWithKey(507, ""))) {
            this.apiClient.reportCloseEvent(0 != Integer.parseInt("") ? null : IntKeyXorDecoder.decryptStringWithKey(85, ""), this.activity, this, data);
        }
        if (action.equals(IntKeyXorDecoder.decryptStringWithKey(1333, ""))) {
            this.apiClient.sendActivityRequest(0 != Integer.parseInt("") ? null : IntKeyXorDecoder.decryptStringWithKey(6, ""), this.activity, this, data);
        }
        eventLogger.log((short) 1);
    }

    /**
     * Empty, so the listener is not notified when a request is cancelled.
     */
    @Override
    public void onCancel(String msg) {

    }
}
