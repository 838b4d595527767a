package com.beltera.mcs.api.connector;

import java.util.Map;

public class ConnectorRequest {
    private ConnectorId connectorId;
    private String callbackName;
    private String endpoint;
    private Map<String, Object> headers;
    private Map<String, Object> params;

    public void reset(String str) {
    }

    public void setConnectorId(ConnectorId connectorId2) {
        try {
            this.connectorId = connectorId2;
        } catch (ConnectorRequestModel$ArrayOutOfBoundsException unused) {
        }
    }

    public void setHeaders(Map<String, Object> map) {
        try {
            this.headers = map;
        } catch (ConnectorRequestModel$ArrayOutOfBoundsException unused) {
        }
    }

    public void setParams(Map<String, Object> map) {
        try {
            this.params = map;
        } catch (ConnectorRequestModel$ArrayOutOfBoundsException unused) {
        }
    }

    public void setCallbackName(String str) {
        try {
            this.callbackName = str;
        } catch (ConnectorRequestModel$ArrayOutOfBoundsException unused) {
        }
    }

    public void setEndpoint(String str) {
        try {
            this.endpoint = str;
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
