package com.beltera.mcs.http;

import android.content.Context;

import com.android.volley.Response;

import java.nio.charset.StandardCharsets;

/**
 * A request to the card server that sends a text body and reads a text answer.
 */
public class McsStringRequest extends PlainStringRequest {

    private final String body;
    final Context context;

    public McsStringRequest(int method, String body, Context context, String url,
                            Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.body = body;
        this.context = context;
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }
}
