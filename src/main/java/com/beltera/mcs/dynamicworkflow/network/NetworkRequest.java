/*
 * Sends a request to a URL with a parameter map and reports the result through a ResponseCallback.
 */
package com.beltera.mcs.dynamicworkflow.network;

import java.util.Map;

public interface NetworkRequest {

    public void sendRequest(String url, Map<String, Object> params, ResponseCallback responseCallback);
}
