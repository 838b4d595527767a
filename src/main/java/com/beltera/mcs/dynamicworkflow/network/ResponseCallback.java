/*
 * Receives a request's outcome: a response map, or an error code and message.
 */
package com.beltera.mcs.dynamicworkflow.network;

import java.util.Map;

public interface  ResponseCallback{

    void onResponse(Map<String, Object> response);
    void onError(int resultCode, String message);
}
