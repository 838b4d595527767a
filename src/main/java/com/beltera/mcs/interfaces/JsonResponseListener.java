/*
 * Listener receiving a JSON object together with a request tag string.
 */
package com.beltera.mcs.interfaces;

import org.json.JSONObject;

public interface JsonResponseListener {
    void onJsonResult(JSONObject response, String requestTag);
}
