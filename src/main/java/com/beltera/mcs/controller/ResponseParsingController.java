/*
 * Sends one of two case-insensitive actions and screens each response before handing it on.
 * onResponse logs the response and ends the listener's update first. It then passes the response
 * to onData only if a top-level status string matches a decoded value, or if a nested map carries
 * a code of 0 or 4. onCancel also ends the update, with a null result.
 */
package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;

import java.util.Map;

public class ResponseParsingController extends BaseController2 {

    public ResponseParsingController(Activity activity, AppUpdateListener listener) {
        super(activity, listener, XorStringDecoder.decryptString("", 14));
    }

    @Override
    public void onCancel(String msg) {
        // Exceptions of the caught type are swallowed, so a cancel never propagates an error.
        try {
            this.listener.onUpdateComplete(null);
        } catch (MessageViewController$IOException e) {
        }
    }

    @Override
    public void onResponse(Map<String, Object> response) {
        String title = 0 != Integer.parseInt("") ? null : XorStringDecoder.decryptString("", 25 - -29);
        StringBuilder data = 0 != Integer.parseInt("") ? null : new StringBuilder();
        data.append(0 != Integer.parseInt("") ? null : XorStringDecoder.decryptString("", 908 / 242));
        data.append(response);
        logger.logInfo(title, data.toString());
        // Runs before both the null check and onData. The listener sees completion even for a null
        // response, and onData, when sent, arrives after completion.
        this.listener.onUpdateComplete(null);
        if (response == null) {
            return;
        }
        // Stays -1 unless the nested map carries a code
        int code = 0 != Integer.parseInt("") ? 1 : -1;
        Object obj = 0 != Integer.parseInt("") ? null : response.get(XorStringDecoder.decryptString("", 4));
        // A nested value that is not a Map leaves meta null, so the code lookup is skipped.
        Map<String, Object> meta = obj instanceof Map ? (Map) obj : null;
        try {
            if (meta != null && meta.containsKey(XorStringDecoder.decryptString("", 33))) {
                Object code_obj = meta.get(XorStringDecoder.decryptString("", -40));
                // A String code is parsed as a decimal int. A non-numeric string throws
                // NumberFormatException, which the ClassCastException handler does not catch.
                // Codes of other types, such as Long, leave code unchanged.
                if (code_obj instanceof String) {
                    code = Integer.parseInt(String.valueOf(code_obj));
                } else if (code_obj instanceof Integer) {
                    code = (int) (Integer) code_obj;
                }
            }
        } catch (ClassCastException e) {
        }
        // Casting throws ClassCastException when the status value is not a String. A missing
        // status gives null, and equalsIgnoreCase on the literal returns false for null.
        String status = 0 != Integer.parseInt("") ? null : (String) response.get(XorStringDecoder.decryptString("", 125));
        if (XorStringDecoder.decryptString("", 131).equalsIgnoreCase(status)) {
            this.listener.onData(response);
        } else if (4 == code || code == 0) {
            this.listener.onData(response);
        }
    }

    @Override
    public void handleAction(String action, Map<String, Object> data) {
        // Matching ignores case. Unmatched actions send nothing but are still logged.
        if (action.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(1539, ""))) {
            this.apiClient.dispatchActivityRequest(0 != Integer.parseInt("") ? null : getEndpoint(), this.activity, this, data);
        } else if (action.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(167, ""))) {
            this.apiClient.dispatchWithActivity(getEndpoint(), this.activity, this, data);
        }
        eventLogger.log((short) 1);
    }
}
