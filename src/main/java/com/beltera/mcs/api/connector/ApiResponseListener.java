package com.beltera.mcs.api.connector;

import java.util.Map;

/**
 * Told the outcome of a request to the card server: the response's headers and body, a warning, or an
 * error with its status code.
 */
public interface ApiResponseListener {

    void onSuccess(Map<String, Object> responseHeaders, Map<String, Object> responseBody);

    void onWarning(String response);

    void onError(int statusCode, String response);
}
