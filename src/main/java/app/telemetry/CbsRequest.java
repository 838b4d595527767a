/*
 * Builds the POST that trades an application token for an OAuth access token. The target is
 * resolved against the base url, the signature and app identity go in headers, and the token,
 * institution and user go in the form body that Volley encodes from getParams.
 */
package app.telemetry;

import android.text.TextUtils;

import com.android.volley.Response;
import com.banking.apigeeconnectionmodule.api.OAuthTokenCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The OAuth2 token exchange with the gateway: a POST to the token url, signed, carrying the
 * application token, the institution, the user and the kind of app as form fields.
 */
public class CbsRequest extends com.android.volley.toolbox.StringRequest {

    public final String applicationToken;
    public final String signature;
    public final String grantType;
    public final String fiid;
    public final String appName;
    public final String userId;
    public final String appType;
    public final OAuthTokenCallback callback;

    public CbsRequest(String applicationToken, String signature, String grantType, String url, String fiid,
                      String baseUrl, String appName, String userId, String appType,
                      Response.Listener<String> listener, Response.ErrorListener errorListener,
                      OAuthTokenCallback callback) {
        // resolve keeps an absolute url as it is and otherwise joins it to the base with one
        // slash, e.g. a base ending in "/" and a url starting with "/" lose one of the two.
        super(Method.POST, StringRequest.resolve(baseUrl, url), listener, errorListener);
        this.applicationToken = applicationToken;
        this.signature = signature;
        this.grantType = grantType;
        this.fiid = fiid;
        this.appName = appName;
        this.userId = userId;
        this.appType = appType;
        this.callback = callback;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Unlike the gateway GETs, the signature is sent as the whole Authorization value, with no
        // "Bearer " prefix.
        StringRequest.putIfSet(headers, "Authorization", signature);
        StringRequest.putIfSet(headers, "X-App-Name", appName);
        StringRequest.putIfSet(headers, "X-App-Type", appType);
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // grant_type is always sent, as an empty value when unset, while putIfSet leaves out any
        // other field that is null or empty.
        params.put("grant_type", TextUtils.isEmpty(grantType) ? "" : grantType);
        StringRequest.putIfSet(params, "application_token", applicationToken);
        StringRequest.putIfSet(params, "fiid", fiid);
        StringRequest.putIfSet(params, "user_guid", userId);
        return params;
    }
}
