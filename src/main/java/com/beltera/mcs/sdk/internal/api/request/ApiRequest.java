package com.beltera.mcs.sdk.internal.api.request;

/**
 * The session that a login step's request goes out under: the session id, the client id and the
 * device id, and whether the session is being refreshed.
 */
public class ApiRequest {

    private final String sessionId;
    private final String clientId;
    private final String deviceId;
    private final boolean refresh;

    public ApiRequest(String sessionId, String clientId, String deviceId, boolean refresh) {
        this.sessionId = sessionId;
        this.clientId = clientId;
        this.deviceId = deviceId;
        this.refresh = refresh;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
