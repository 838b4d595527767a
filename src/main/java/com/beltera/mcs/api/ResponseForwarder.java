/*
 * Adapts ApiClient's listener-style replies to the NetworkRequest interface. sendRequest stores
 * the caller's ResponseCallback in a field and submits the call with this object as the listener.
 * onError and onResponse then pass results to whichever callback was stored last, and onStatus
 * drops status updates. Because one field holds the callback, overlapping requests on one instance
 * all report to the latest caller.
 */
package com.beltera.mcs.api;

import android.app.Activity;

import com.beltera.mcs.dynamicworkflow.network.NetworkRequest;
import com.beltera.mcs.dynamicworkflow.network.ResponseCallback;
import com.beltera.mcs.interfaces.ResponseListener;

import java.util.Map;

public class ResponseForwarder implements NetworkRequest, ResponseListener {
    private Activity activity;
    private ApiClient requester;
    /**
     * Overwritten by each sendRequest. It is null until the first call, so results that arrive
     * before then are dropped by the null checks.
     */
    private ResponseCallback responseListener;

    public ResponseForwarder(Activity activity, ApiClient requester) {
        this.activity = activity;
        this.requester = requester;
    }

    @Override
    public void sendRequest(String api, Map<String, Object> params, ResponseCallback responseCallback) {
        // Stored before submitting, so any reply delivered to this listener finds the callback for
        // this request.
        this.responseListener = responseCallback;
        // The suffix argument evaluates to the empty string because parseInt of "0" is zero.
        // Passing this as the listener routes ApiClient's replies back through onError and
        // onResponse.
        this.requester.submitWithSuffix(Integer.parseInt("0") != 0 ? null : "", api, this.activity, this, params);
    }

    @Override
    public void onStatus(String status) {}

    @Override
    public void onError(int code, String message) {
        // Reads the field once so the null check and the call see the same reference.
        ResponseCallback responseCallback = this.responseListener;
        if (responseCallback != null) {
            responseCallback.onError(code, message);
        }
    }

    @Override
    public void onResponse(Map<String, Object> response) {
        ResponseCallback responseCallback = this.responseListener;
        if (responseCallback != null) {
            responseCallback.onResponse(response);
        }
    }
}
