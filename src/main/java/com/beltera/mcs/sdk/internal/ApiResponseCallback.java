/*
 * Adapts a ResponseListener network callback to CardAppSDKAPIManager for one ApiRequest. A result
 * map goes to the manager's response handler along with the request and the success callback. An
 * error clears the manager's pending screen and reports CardAppError code 3 through the error
 * callback. Status updates are ignored.
 */
package com.beltera.mcs.sdk.internal;

import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.sdk.CardAppError;
import com.beltera.mcs.sdk.internal.api.request.ApiRequest;

import java.util.Map;

class ApiResponseCallback implements ResponseListener {
    final CardAppSDKAPIManager apiManager;
    final ApiRequest apiRequest;
    final CardAppSDKAPIManager.CardAppCallback cardAppCallback;
    final CardAppSDKAPIManager.ErrorCallback errorCallback;

    public ApiResponseCallback(CardAppSDKAPIManager apiManager, ApiRequest apiRequest, CardAppSDKAPIManager.CardAppCallback cardAppCallback, CardAppSDKAPIManager.ErrorCallback errorCallback) {
        this.apiManager = apiManager;
        this.apiRequest = apiRequest;
        this.cardAppCallback = cardAppCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onStatus(String status) {
    }

    @Override
    public void onError(int statusCode, String errorMessage) {
        // The pending screen is cleared first. The server's status code and message are dropped,
        // so every failure maps to the same CardAppError code 3.
        apiManager.setPendingScreen(null);
        CardAppSDKAPIManager.notifyError(apiManager, CardAppError.create(3), errorCallback);
    }

    @Override
    public void onResponse(Map<String, Object> result) {
        // The response handler is looked up from the manager at call time, not captured when this
        // callback was built.
        CardAppSDKAPIManager.handleResponse(
                apiManager,
                CardAppSDKAPIManager.getResponseHandler(apiManager),
                result,
                apiRequest,
                cardAppCallback
        );
    }
}
