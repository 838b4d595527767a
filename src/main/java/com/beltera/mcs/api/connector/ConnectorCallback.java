/*
 * Reports a connector outcome: an error code and message, a success carrying the request and
 * response maps, or a warning.
 */
package com.beltera.mcs.api.connector;

import java.util.Map;

public interface ConnectorCallback {
    void onError(int code, String message);

    void onSuccess(Map<String, Object> request, Map<String, Object> response);

    void onWarning(String message);
}
