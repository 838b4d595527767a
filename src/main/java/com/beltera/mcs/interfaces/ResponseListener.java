/*
 * Listener for a status string, a response map, or an error code with message.
 */
package com.beltera.mcs.interfaces;

import java.util.Map;

public interface ResponseListener {
    void onStatus(String status);
    void onResponse(Map<String, Object> response);
    void onError(int code, String message);
}
