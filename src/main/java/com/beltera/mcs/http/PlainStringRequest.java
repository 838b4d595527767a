/*
 * Volley string request that returns the raw body as text, with cache metadata built from the
 * response headers.
 */
package com.beltera.mcs.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

public class PlainStringRequest extends StringRequest {

    public PlainStringRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the platform default charset and ignores any charset in the response headers.
            String parsed = new String(response.data);
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        } catch (OndotStringObjectRequest$NullPointerException e) {
            // TODO: HANDLE ME PROPERLY
            return null;
        }
    }

}
