package network;

import com.android.volley.VolleyError;

import http.RawResponse;

/**
 * Told the outcome of a ByteArrayRequest: parseResponse turns the raw answer into a result on the
 * network thread, onResponse gets that result on the main thread, onError any failure.
 */
public abstract class RequestCallback<T> {

    public abstract Object parseResponse(RawResponse response);

    public abstract void onResponse(Object result);

    public abstract void onError(VolleyError error);
}
