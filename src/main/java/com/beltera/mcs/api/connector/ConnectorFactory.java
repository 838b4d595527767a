/*
 * Turns a ConnectorId into the ConnectorAction that runs it, passing on the request's maps and
 * strings. The checks run in order and the first match wins. HTTP and HTTP_ALTERNATE build the
 * same HttpConnector, and both DATABASE and any unlisted id build a LocalDatabaseConnector.
 */
package com.beltera.mcs.api.connector;

import java.util.Map;

class ConnectorFactory {
    public static ConnectorAction create(ConnectorId connectorId, Map<String, Object> params, Map<String, Object> headers, String url, String apiKey, String callbackName, String endpoint) {
        try {
            // equals is called on the id itself, so a null id would throw here;
            // ConnectorManager.sendRequest rejects a null id before calling this.
            if (connectorId.equals(ConnectorId.DATABASE)) {
                return new LocalDatabaseConnector(params, headers, callbackName, endpoint);
            }
            if (connectorId.equals(ConnectorId.REQUEST)) {
                return new RequestConnector(params, apiKey, url, callbackName, endpoint);
            }
            if (connectorId.equals(ConnectorId.HTTP)) {
                return new HttpConnector(params, apiKey, url, callbackName, endpoint);
            }
            if (connectorId.equals(ConnectorId.HTTP_ALTERNATE)) {
                return new HttpConnector(params, apiKey, url, callbackName, endpoint);
            }
            if (connectorId.equals(ConnectorId.DELAYED_REQUEST)) {
                // Receives neither the headers, the url nor the api key, only the params and the
                // two names.
                return new DelayedRequestConnector(params, callbackName, endpoint);
            }
            // Fallback for every id not matched above, including any added to ConnectorId later.
            return new LocalDatabaseConnector(params, headers, endpoint, callbackName);
        } catch (ConnectorFactory$ArrayOutOfBoundsException unused) {
            // If construction throws ConnectorFactory$ArrayOutOfBoundsException, the caller gets
            // null instead of a connector.
            return null;
        }
    }
}
