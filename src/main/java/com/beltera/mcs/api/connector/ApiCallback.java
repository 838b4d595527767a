package com.beltera.mcs.api.connector;

import java.util.Map;

/**
 * Told the outcome of a request that a screen sends to the card server: the data of its answer, the
 * request and answer maps of a connector's result, a warning, or an error with its status code.
 */
public interface ApiCallback {

    void onData(Map<String, Object> data);

    void onResult(Map<String, Object> request, Map<String, Object> response);

    void onWarning(String message);

    void onError(int statusCode, String message);
}
