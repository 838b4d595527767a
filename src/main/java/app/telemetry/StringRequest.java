package app.telemetry;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * A quick balance request to the gateway: a GET of the url under the OAuth token, naming the app,
 * the institution, the enabled user and the kind of app in its headers. A relative url is read
 * against the base url.
 */
public class StringRequest extends com.android.volley.toolbox.StringRequest {

    public final String appName;
    public final String authToken;
    public final String enabledUserId;
    public final String fiid;
    public final String appType;

    public StringRequest(String baseUrl, String appName, String authToken, String url, String enabledUserId,
                         String fiid, String appType, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        this(Method.GET, baseUrl, appName, authToken, url, enabledUserId, fiid, appType, listener, errorListener);
    }

    protected StringRequest(int method, String baseUrl, String appName, String authToken, String url,
                            String enabledUserId, String fiid, String appType,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, resolve(baseUrl, url), listener, errorListener);
        this.appName = appName;
        this.authToken = authToken;
        this.enabledUserId = enabledUserId;
        this.fiid = fiid;
        this.appType = appType;
    }

    /** The url as given when it is absolute, else appended to the base url. */
    public static String resolve(String baseUrl, String url) {
        if (url == null) {
            return baseUrl;
        }
        if (url.startsWith("http://") || url.startsWith("https://") || TextUtils.isEmpty(baseUrl)) {
            return url;
        }
        if (baseUrl.endsWith("/") && url.startsWith("/")) {
            return baseUrl + url.substring(1);
        }
        return baseUrl.endsWith("/") || url.startsWith("/") ? baseUrl + url : baseUrl + "/" + url;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(authToken)) {
            headers.put("Authorization", "Bearer " + authToken);
        }
        putIfSet(headers, "X-App-Name", appName);
        putIfSet(headers, "X-Fi-Id", fiid);
        putIfSet(headers, "X-User-Id", enabledUserId);
        putIfSet(headers, "X-App-Type", appType);
        return headers;
    }

    static void putIfSet(Map<String, String> headers, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            headers.put(name, value);
        }
    }
}
