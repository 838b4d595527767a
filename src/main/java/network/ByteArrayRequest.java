/*
 * Sends one Volley request and hands its raw answer to a RequestCallback in two steps:
 * parseResponse builds the result on Volley's network thread, and deliverResponse passes that
 * result to onResponse. Method and URL are fixed at construction; priority, headers, body and
 * content type are public fields that must be set before the request is queued, since Volley reads
 * them when it sends.
 */
package network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import http.RawResponse;

/**
 * A Volley request whose answer is handed raw (status, headers, bytes) to the callback's
 * parseResponse; the parsed result, or the error, then goes to the callback.
 */
public class ByteArrayRequest extends Request<Object> {

    private final RequestCallback<byte[]> callback;

    public Priority requestPriority = Priority.NORMAL;
    public Map<String, String> requestHeaders;
    public String requestBody;
    public String bodyContentType;

    public ByteArrayRequest(HttpRequest request, final RequestCallback<byte[]> callback) {
        // Every Volley failure, including a ParseError from parseNetworkResponse, reaches the
        // callback's onError through this listener.
        super(request.resolveMethodType(), request.url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
            }
        });
        this.callback = callback;
    }

    @Override
    public Priority getPriority() {
        return requestPriority;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Null headers are sent as an empty map, so Volley adds none of its own from this request.
        return requestHeaders != null ? requestHeaders : Collections.<String, String>emptyMap();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A null body sends no body; otherwise the string goes out as UTF-8 bytes.
        return requestBody != null ? requestBody.getBytes(StandardCharsets.UTF_8) : null;
    }

    @Override
    public String getBodyContentType() {
        return bodyContentType != null ? bodyContentType : super.getBodyContentType();
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        try {
            Object result = callback.parseResponse(new RawResponse(response.statusCode, response.headers, response.data));
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (RuntimeException e) {
            // Only runtime exceptions from parseResponse are caught; wrapped as a ParseError, they
            // go to onError instead of onResponse.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(Object result) {
        callback.onResponse(result);
    }
}
