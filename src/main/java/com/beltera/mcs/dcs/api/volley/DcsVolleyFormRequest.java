/*
 * A Volley string request that carries form parameters, plus an optional content type and header
 * map given at construction. When the content type or headers are null, it falls back to what the
 * parent request supplies. getParams returns the stored map unchanged, so a null map stays null.
 */
package com.beltera.mcs.dcs.api.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.beltera.mcs.http.PlainStringRequest;
import com.beltera.mcs.http.VolleyRequestManager;

import java.util.Map;

public class DcsVolleyFormRequest extends PlainStringRequest {

    Map<String, String> params;
    String bodyContentType;
    Map<String, String> headers;


    public DcsVolleyFormRequest(int method, String bodyContentType, Map<String, String> params, String url, Map<String, String> headers, VolleyRequestManager.TypedStringListener listener, Response.ErrorListener error) {
        super(method, url, listener, error);
        this.params = params;
        this.bodyContentType = bodyContentType;
        this.headers = headers;
    }

    @Override
    public String getBodyContentType() {

        try {
            // A null bodyContentType keeps the parent's default content type instead of sending no
            // type at all.
            return this.bodyContentType != null ? this.bodyContentType : super.getBodyContentType();
        }
        catch (DcsVolleyRequestString$IOException ex)
        {

        }

        return null;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        try {
            return this.headers != null ? this.headers : super.getHeaders();
        }
        catch (DcsVolleyRequestString$IOException ex)
        {

        }

    return null;
    }

    @Override
    public Map<String, String> getParams() {
        return this.params;
    }

}
