/*
 * Volley string request that sends a caller-supplied string body with caller-supplied headers.
 * When the header map holds a content-type entry, that entry is moved out of the map into
 * contentType, so Volley reports it through getBodyContentType instead of sending it as an
 * ordinary header.
 */
package com.beltera.mcs.dcs.api.volley;

import com.android.volley.AuthFailureError;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.http.PlainStringRequest;
import com.beltera.mcs.http.VolleyRequestManager;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class DcsBodyRequest extends PlainStringRequest {

	private String body;
    private String contentType;
	private Map<String, String> headers;

	public DcsBodyRequest(int method,
							String body,
							String url,
							Map<String, String> headers,
							VolleyRequestManager.TypedStringListener listener,
							com.android.volley.Response.ErrorListener errorListener)
	{
	    super(method, url, listener, errorListener);
	    this.body = body;
	    this.headers = headers;
	    // The entry is removed from the caller's own map, so the map passed in is changed by this
	    // constructor.
	    if(headers != null && headers.containsKey(IntKeyXorDecoder.decryptStringWithKey(171, "")))
	    {
	        this.contentType = headers.get(IntKeyXorDecoder.decryptStringWithKey(219, ""));
			headers.remove(IntKeyXorDecoder.decryptStringWithKey(5, ""));
	    }
	}

	@Override
	public byte[] getBody()
	{
		try {
            // The body is encoded with the decoded charset name. A null body returns null, which
            // Volley treats as no body.
            return body != null ? body.getBytes(Integer.parseInt("") != 0 ? XorStringDecoder.decryptString(null, 0) : XorStringDecoder.decryptString("", 55*7)):null;
		} catch (UnsupportedEncodingException uee) {
			// An unsupported charset sends an empty body instead of failing the request.
			return new byte[0];
		}
	}

	@Override
	public String getBodyContentType() {
	    return contentType == null ? super.getBodyContentType():contentType;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError
	{
		try {
			// Returns the caller's map, stripped of the content-type entry, or the superclass
			// defaults when no map was given.
			return headers != null ? headers : super.getHeaders();
		}
		catch (DcsVolleyRequestBody$ArrayOutOfBoundsException exception)
		{
			return null;
		}
	}
}
