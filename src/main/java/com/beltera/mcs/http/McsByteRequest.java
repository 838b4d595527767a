/*
 * A Volley request that sends an optional text body and delivers the response's raw bytes to a
 * single listener, with its cache entry built from the response headers.
 */
package com.beltera.mcs.http;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;

/**
 * A request to the card server whose answer is read as bytes (a downloaded asset file).
 */
public class McsByteRequest extends Request<byte[]> {

    private final Response.Listener<byte[]> listener;
    private final String body;
    final Context context;

    public McsByteRequest(int method, String url, Context context, String body,
                          Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.body = body;
        this.context = context;
    }

    @Override
    public byte[] getBody() {
        // The body is encoded as UTF-8; a null body sends no content.
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // The bytes are passed on unchanged, without any charset decoding.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        // Volley calls this on its delivery thread, which is the main thread by default.
        listener.onResponse(response);
    }
}
