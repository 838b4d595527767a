package com.beltera.mcs.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.fasterxml.jackson.databind.JsonNode;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.DeploymentConfigHolder;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthenticatedJsonRequest extends JacksonRequest {
    final Context context;

    /**
     * Creates a new request, sent as GET when there is no body and as POST otherwise.
     *
     * @param requestBody   body of the request, or null
     * @param url           URL to fetch the JSON at
     * @param c             context used for session and token lookups
     * @param listener      Listener to receive the JSON response
     * @param errorListener Listener to receive errors
     */
    public AuthenticatedJsonRequest(String requestBody, String url, Context c, VolleyRequestManager.JsonBroadcastListener listener, Response.ErrorListener errorListener) {
        super((requestBody == null ? Request.Method.GET : Request.Method.POST), url, requestBody, listener, errorListener);
        this.context = c;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();

        List<HttpCookie> cookies = CookieSessionManager.getInstance().getCookies2();
        // setup the string we're going to use to manually add the Cookie
        StringBuilder cookie = new StringBuilder(30);

        // iterate the list of known cookies and append them to the cookie stringbuilder
        if (cookies != null) {
            for (HttpCookie c : cookies) {
                cookie.append(c.toString()).append("");

            }
        }
        cookie.append(CookieSessionManager.getSessionId(this.context));
        headers.put(XorStringDecoder.decryptString("", 82), CookieSessionManager.getSessionId(this.context));
        headers.put(XorStringDecoder.decryptString("", 6), cookie.toString());

        if(!CookieSessionManager.getInstance().buildAuthHeaderValue(this.context).equalsIgnoreCase("")) {
            headers.put(XorStringDecoder.decryptString("", 14), CookieSessionManager.getInstance().buildAuthHeaderValue(this.context));
        }

        headers.put(XorStringDecoder.decryptString("", -25),
                DeploymentConfigHolder.getInstance().getDeploymentConfiguration().getAppToken());
        headers.put(XorStringDecoder.decryptString("", -25),
                DeploymentConfigHolder.getInstance().getDeploymentConfiguration().getDeploymentToken());
        String fiToken = DeploymentConfigHolder.getInstance().getDeploymentConfiguration().getFiToken().trim();
        if (!TextUtils.isEmpty(fiToken) && !fiToken.equals(XorStringDecoder.decryptString("", 5))) {
            headers.put(XorStringDecoder.decryptString("", -13), MCSUserModel.getSharedInstance(this.context).getFiToken());
        }
        return headers;
    }

    @Override
    public Response<JsonNode> parseNetworkResponse(NetworkResponse response) {
        CookieSessionManager.getInstance().saveCookies(response.headers, context);
        return super.parseNetworkResponse(response);
    }
}
