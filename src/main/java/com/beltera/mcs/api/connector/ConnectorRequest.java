/*
 * Mutable holder for one connector call: its id, callback name, endpoint, headers and params. The
 * setters and getters work on plain references, so the maps are shared with the caller and not
 * copied. ConnectorManager.sendRequest reads the id to validate the request, then passes the other
 * four values to ConnectorFactory.
 */
package com.beltera.mcs.api.connector;

import java.util.Map;

public class ConnectorRequest {
    /**
     * Required: ConnectorManager.sendRequest throws OndotConnectorIdNullException when this is
     * still null.
     */
    private ConnectorId connectorId;
    private String callbackName;
    private String endpoint;
    /**
     * For the database connectors this map is what DatabaseOperationDispatcher receives as its
     * response data.
     */
    private Map<String, Object> headers;
    private Map<String, Object> params;

    public void reset(String str) {
    }

    public void setConnectorId(ConnectorId connectorId) {
        try {
            this.connectorId = connectorId;
        } catch (ConnectorRequestModel$ArrayOutOfBoundsException unused) {
        }
    }

    /**
     * Stores the given map itself, so later changes the caller makes to it are seen by any
     * connector built from this request.
     */
    public void setHeaders(Map<String, Object> headers) {
        try {
            this.headers = headers;
        } catch (ConnectorRequestModel$ArrayOutOfBoundsException unused) {
        }
    }

    public void setParams(Map<String, Object> params) {
        try {
            this.params = params;
        } catch (ConnectorRequestModel$ArrayOutOfBoundsException unused) {
        }
    }

    public void setCallbackName(String callbackName) {
        try {
            this.callbackName = callbackName;
        } catch (ConnectorRequestModel$ArrayOutOfBoundsException unused) {
        }
    }

    public void setEndpoint(String endpoint) {
        try {
            this.endpoint = endpoint;
        } catch (ConnectorRequestModel$ArrayOutOfBoundsException unused) {
        }
    }

        public String getEndpoint() {
            return this.endpoint;
        }

        public String getCallbackName() {
            return this.callbackName;
        }

        public Map<String, Object> getHeaders() {
            return this.headers;
        }

        public Map<String, Object> getParams() {
            return this.params;
        }

    public ConnectorId getConnectorId() {
        return this.connectorId;
    }
}
