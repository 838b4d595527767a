/*
 * Turns each named API call into an HTTP connector request to the card server and routes the
 * outcome back to the caller's ResponseListener. Every named method funnels into call, which fills
 * a ConnectorRequest, builds the URL from the server configuration plus the endpoint and API
 * segments, and hands a fresh ListenerCallback to the ConnectorManager. The five-argument
 * sendRequest and openConnection bypass call: the first posts to a URL the caller gives, and the
 * second posts a raw body to the bare server URL. The only shared state is the lazily created
 * singleton and its logger.
 */
package com.beltera.mcs.api;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.api.connector.ConnectorId;
import com.beltera.mcs.api.connector.ConnectorManager;
import com.beltera.mcs.api.connector.ConnectorRequest;
import com.beltera.mcs.exception.OndotConnectorIdNullException;
import com.beltera.mcs.http.VolleyRequestManager;
import com.beltera.mcs.interfaces.KeyValueCallback;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.sdk.internal.ServerConfigHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * The card app's client of the card server. Every request names the controller's endpoint (its
 * service on the card server), the API that it calls, and its parameters; it goes out as JSON over
 * the HTTP connector to the server of the SDK's server configuration, at
 * {@code <endpoint url>/<service>/<api>}, and its answer (or error) comes back to the
 * ResponseListener. The API methods keep the names that the controllers call them by.
 */
public class ApiClient {

    /**
     * Set on the first getInstance call and never reassigned, so one client serves the whole
     * process.
     */
    private static ApiClient instance;

    /**
     * Used only to record the connector-id failure caught in call.
     */
    private final AppLogger logger = new AppLogger();

    /**
     * Synchronized so two threads racing on the first call cannot each create a client.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** The card server's URL from the SDK's server configuration, or "" before it is set. */
    public String getServerUrl() {
        // The configuration is read on every call rather than cached, so a configuration set after
        // startup is used by the next request.
        ServerConfigHolder config = ServerConfigHolder.getInstance();
        // With no configuration or base URL this returns "". buildUrl then yields a path with no
        // host, such as "/cards/requestBalance".
        if (config == null || config.getBaseUrl() == null) {
            return "";
        }
        String path = config.getEndpointPath();
        // A null endpoint path counts as empty. For example, base "B" with path "/svc" gives
        // "B/svc", and with a null path just "B".
        return config.getBaseUrl() + (path == null ? "" : path);
    }

    private String buildUrl(String endpoint, String api) {
        StringBuilder url = new StringBuilder(getServerUrl());
        // Each segment gets its own slash only when it is non-empty. Server "S", endpoint "cards"
        // and api "requestBalance" give "S/cards/requestBalance", while an empty endpoint gives
        // "S/requestBalance", never "S//requestBalance". Segments are appended as given, without
        // encoding.
        if (!TextUtils.isEmpty(endpoint)) {
            url.append('/').append(endpoint);
        }
        if (!TextUtils.isEmpty(api)) {
            url.append('/').append(api);
        }
        return url.toString();
    }

    /** Posts the parameters of one API call to the card server and hands its answer to the listener. */
    private void call(String api, String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        ConnectorRequest request = new ConnectorRequest();
        request.setConnectorId(ConnectorId.HTTP);
        // A null map becomes a new empty HashMap and a null endpoint becomes "", so the request
        // never carries null for either. A non-null map is the caller's own object handed to
        // setParams.
        request.setParams(params == null ? new HashMap<String, Object>() : params);
        request.setEndpoint(endpoint == null ? "" : endpoint);
        // The API name also serves as the callback name, so the request and its URL carry the same
        // label.
        request.setCallbackName(api);
        try {
            // A new ListenerCallback per request ties this listener to this request's outcome
            // only.
            ConnectorManager.getInstance().sendRequest(request, buildUrl(endpoint, api), context, null, new ListenerCallback(listener));
        } catch (OndotConnectorIdNullException e) {
            logger.logError(ApiClient.class.getSimpleName(), api, e);
            // A null listener is allowed, and the failure is then only logged.
            if (listener != null) {
                listener.onError(-1, e.getMessage());
            }
        }
    }

    /** Downloads what the URL points at (an asset, a bank logo) into the app's storage under that URL. */
    public void sendRequest(String action, Context context, ResponseListener listener, String url, Map<String, Object> params) {
        // This overload bypasses call and buildUrl: the URL is used exactly as given, and the
        // params map is passed on without its null being replaced.
        VolleyRequestManager.getInstance().postJson(context, params, url, action, new ListenerCallback(listener));
    }

    /**
     * This is an ordinary API call named "sendRequest". Overloads differ only by the extra URL
     * argument, and adding that argument switches to the direct post above.
     */
    public void sendRequest(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendRequest", endpoint, context, listener, params);
    }

    /** Calls the API under a name that the caller gives, beside the controller's endpoint. */
    public void sendWithTarget(String endpoint, String target, Context context, ResponseListener listener, Map<String, Object> params) {
        // The target becomes both the last URL segment and the callback name. For example,
        // endpoint "cards" with target "lock" gives "S/cards/lock".
        call(target, endpoint, context, listener, params);
    }

    public void sendWithKey(String endpoint, String key, Context context, ResponseListener listener, Map<String, Object> params) {
        // The key is used as the API name in the path, not as a parameter value.
        call(key, endpoint, context, listener, params);
    }

    /** Calls the API whose path the caller gives (a workflow's request), under the prefix's service. */
    public void submitWithSuffix(String prefix, String suffix, Context context, ResponseListener listener, Map<String, Object> params) {
        // The order is swapped here: prefix fills the endpoint segment and suffix the API segment.
        // Prefix "flow" with suffix "step/submit" gives "S/flow/step/submit"; a slash inside the
        // suffix is kept as is.
        call(suffix, prefix, context, listener, params);
    }

    /** Posts a prepared body to the card server; the answer's values go to the callback. */
    public void openConnection(Context context, String body, KeyValueCallback callback) {
        // No endpoint or API is appended and no ResponseListener is involved. The body string goes
        // out as given, and no exception is caught here.
        ConnectorManager.getInstance().connect(context, getServerUrl(), body, callback);
    }

    /**
     * From here on, each method only fixes the API name. The string literal, not the Java method
     * name, is what the server sees. Renaming a method leaves its URL unchanged, while editing the
     * string changes the path.
     */
    public void dispatchActivityAlert(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("dispatchActivityAlert", endpoint, context, listener, params);
    }

    public void dispatchActivityEvent(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("dispatchActivityEvent", endpoint, context, listener, params);
    }

    public void dispatchActivityNotice(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("dispatchActivityNotice", endpoint, context, listener, params);
    }

    public void dispatchActivityRequest(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("dispatchActivityRequest", endpoint, context, listener, params);
    }

    public void dispatchContextNotice(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("dispatchContextNotice", endpoint, context, listener, params);
    }

    public void dispatchFifth(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        // The ordinal names are plain API names: with endpoint "e" this posts to
        // "S/e/dispatchFifth". The class keeps no state between calls, so these may be called in
        // any order as far as it is concerned.
        call("dispatchFifth", endpoint, context, listener, params);
    }

    public void dispatchFirst(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("dispatchFirst", endpoint, context, listener, params);
    }

    public void dispatchFourth(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("dispatchFourth", endpoint, context, listener, params);
    }

    public void dispatchSecond(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("dispatchSecond", endpoint, context, listener, params);
    }

    public void dispatchSixth(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("dispatchSixth", endpoint, context, listener, params);
    }

    public void dispatchWithActivity(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("dispatchWithActivity", endpoint, context, listener, params);
    }

    public void endSession(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        // Nothing is recorded here on endSession or startSession; the method only posts the named
        // call.
        call("endSession", endpoint, context, listener, params);
    }

    public void loadSettings(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("loadSettings", endpoint, context, listener, params);
    }

    public void reportCloseEvent(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("reportCloseEvent", endpoint, context, listener, params);
    }

    public void reportErrorEvent(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("reportErrorEvent", endpoint, context, listener, params);
    }

    public void reportPauseEvent(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("reportPauseEvent", endpoint, context, listener, params);
    }

    public void reportResumeEvent(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("reportResumeEvent", endpoint, context, listener, params);
    }

    public void reportStartEvent(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("reportStartEvent", endpoint, context, listener, params);
    }

    public void reportStopEvent(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("reportStopEvent", endpoint, context, listener, params);
    }

    public void requestBalance(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        // The listener receives only the response map of this call; ListenerCallback drops the
        // request map the connector hands back.
        call("requestBalance", endpoint, context, listener, params);
    }

    public void requestConfig(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("requestConfig", endpoint, context, listener, params);
    }

    public void requestHistory(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("requestHistory", endpoint, context, listener, params);
    }

    public void requestLaunchConfig(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("requestLaunchConfig", endpoint, context, listener, params);
    }

    public void requestLaunchDetails(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("requestLaunchDetails", endpoint, context, listener, params);
    }

    public void requestLaunchSettings(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("requestLaunchSettings", endpoint, context, listener, params);
    }

    public void requestLaunchStatus(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("requestLaunchStatus", endpoint, context, listener, params);
    }

    public void requestLogout(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("requestLogout", endpoint, context, listener, params);
    }

    public void requestProfile(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("requestProfile", endpoint, context, listener, params);
    }

    public void sendActivityAction(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendActivityAction", endpoint, context, listener, params);
    }

    public void sendActivityAlert(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendActivityAlert", endpoint, context, listener, params);
    }

    public void sendActivityError(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendActivityError", endpoint, context, listener, params);
    }

    public void sendActivityEvent(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendActivityEvent", endpoint, context, listener, params);
    }

    public void sendActivityEvent2(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        // The digit is part of the API name, so this posts to ".../sendActivityEvent2", a
        // different path from sendActivityEvent.
        call("sendActivityEvent2", endpoint, context, listener, params);
    }

    public void sendActivityMessage(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendActivityMessage", endpoint, context, listener, params);
    }

    public void sendActivityNotice(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendActivityNotice", endpoint, context, listener, params);
    }

    public void sendActivityRequest(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendActivityRequest", endpoint, context, listener, params);
    }

    public void sendActivityRequest2(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendActivityRequest2", endpoint, context, listener, params);
    }

    public void sendActivityRequest3(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendActivityRequest3", endpoint, context, listener, params);
    }

    public void sendActivityRequestChecked(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        // The "Checked" suffix is only part of the API name; no check is made here before sending.
        call("sendActivityRequestChecked", endpoint, context, listener, params);
    }

    public void sendActivityResult(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendActivityResult", endpoint, context, listener, params);
    }

    public void sendActivityUpdate(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendActivityUpdate", endpoint, context, listener, params);
    }

    public void sendContextAction(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendContextAction", endpoint, context, listener, params);
    }

    public void sendContextError(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendContextError", endpoint, context, listener, params);
    }

    public void sendContextEvent(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendContextEvent", endpoint, context, listener, params);
    }

    public void sendContextEvent2(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendContextEvent2", endpoint, context, listener, params);
    }

    public void sendContextMessage(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendContextMessage", endpoint, context, listener, params);
    }

    public void sendContextRequest(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendContextRequest", endpoint, context, listener, params);
    }

    public void sendContextRequest2(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendContextRequest2", endpoint, context, listener, params);
    }

    public void sendContextRequest3(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendContextRequest3", endpoint, context, listener, params);
    }

    public void sendEmptyRequest(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        // The name does not clear the parameters. A null map becomes an empty one in call, and a
        // non-null map is sent as given.
        call("sendEmptyRequest", endpoint, context, listener, params);
    }

    public void sendError(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendError", endpoint, context, listener, params);
    }

    public void sendEvent(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendEvent", endpoint, context, listener, params);
    }

    public void sendFromActivity(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendFromActivity", endpoint, context, listener, params);
    }

    public void sendFromActivity2(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendFromActivity2", endpoint, context, listener, params);
    }

    public void sendFromActivity3(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendFromActivity3", endpoint, context, listener, params);
    }

    public void sendFromContext(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendFromContext", endpoint, context, listener, params);
    }

    public void sendHeartbeat(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        // Each heartbeat is a single request; nothing here repeats it, so any repeating must be
        // scheduled by the caller.
        call("sendHeartbeat", endpoint, context, listener, params);
    }

    public void sendHeartbeat2(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendHeartbeat2", endpoint, context, listener, params);
    }

    public void sendMessage(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendMessage", endpoint, context, listener, params);
    }

    public void sendMessageDetailed(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendMessageDetailed", endpoint, context, listener, params);
    }

    public void sendNotice(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendNotice", endpoint, context, listener, params);
    }

    public void sendNotice2(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendNotice2", endpoint, context, listener, params);
    }

    public void sendPayload(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        // Nothing is added to or removed from the params map here; the payload is whatever the
        // caller put in it.
        call("sendPayload", endpoint, context, listener, params);
    }

    public void sendPing(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendPing", endpoint, context, listener, params);
    }

    public void sendRequest2(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendRequest2", endpoint, context, listener, params);
    }

    public void sendRequest3(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendRequest3", endpoint, context, listener, params);
    }

    public void sendRequestAlt(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendRequestAlt", endpoint, context, listener, params);
    }

    public void sendRequestFour(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendRequestFour", endpoint, context, listener, params);
    }

    public void sendRequestOne(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendRequestOne", endpoint, context, listener, params);
    }

    public void sendRequestThree(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendRequestThree", endpoint, context, listener, params);
    }

    public void sendSubscriberRequest2(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendSubscriberRequest2", endpoint, context, listener, params);
    }

    public void sendToActivity(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendToActivity", endpoint, context, listener, params);
    }

    public void sendTransaction(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendTransaction", endpoint, context, listener, params);
    }

    public void sendUpdate(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("sendUpdate", endpoint, context, listener, params);
    }

    public void startSession(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("startSession", endpoint, context, listener, params);
    }

    public void startSession2(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        // This is a separate API path from startSession, with the same null handling in call.
        call("startSession2", endpoint, context, listener, params);
    }

    public void submitForContext(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("submitForContext", endpoint, context, listener, params);
    }

    public void submitWithActivity(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("submitWithActivity", endpoint, context, listener, params);
    }

    public void submitWithActivityLabel(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("submitWithActivityLabel", endpoint, context, listener, params);
    }

    public void submitWithContext(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("submitWithContext", endpoint, context, listener, params);
    }

    public void submitWithContextLabel(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("submitWithContextLabel", endpoint, context, listener, params);
    }

    public void syncDevice(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("syncDevice", endpoint, context, listener, params);
    }

    public void trackActivity(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("trackActivity", endpoint, context, listener, params);
    }

    public void trackContext(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("trackContext", endpoint, context, listener, params);
    }

    public void trackLink(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("trackLink", endpoint, context, listener, params);
    }

    public void trackPageView(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        // Tracking calls take the same path as data calls. With a null listener, the answer and
        // any server error are dropped, and only a connector-id failure is logged.
        call("trackPageView", endpoint, context, listener, params);
    }

    public void trackScreen(String endpoint, Context context, ResponseListener listener, Map<String, Object> params) {
        call("trackScreen", endpoint, context, listener, params);
    }

    /** Hands the connector's outcome on to the ResponseListener, when there is one. */
    private static class ListenerCallback implements ConnectorCallback {
        /**
         * May be null, and each callback checks for that before use.
         */
        private final ResponseListener listener;

        ListenerCallback(ResponseListener listener) {
            this.listener = listener;
        }

        @Override
        public void onError(int code, String message) {
            if (listener != null) {
                // Code and message pass through unchanged, matching the direct onError(-1, ...) in
                // call, so a listener handles both in one place.
                listener.onError(code, message);
            }
        }

        @Override
        public void onSuccess(Map<String, Object> request, Map<String, Object> response) {
            if (listener != null) {
                // Only the response map reaches the listener, so a listener that needs the
                // parameters it sent must keep them itself.
                listener.onResponse(response);
            }
        }

        @Override
        public void onWarning(String message) {
            if (listener != null) {
                // A warning arrives through onStatus, not onError, so a listener that handles only
                // errors will not see it.
                listener.onStatus(message);
            }
        }
    }
}
