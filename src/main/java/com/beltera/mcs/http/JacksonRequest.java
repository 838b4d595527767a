/*
 * Volley request whose response bytes are decoded to text and parsed by Jackson into a JsonNode
 * tree. The tree is returned with cache metadata taken from the response headers. Any IOException
 * during decoding or parsing becomes a ParseError.
 */
package com.beltera.mcs.http;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;

import java.io.IOException;
import java.util.Map;

public class JacksonRequest extends JsonRequest<JsonNode> {

    public JacksonRequest(int method, String url, String requestBody,
                          Response.Listener<JsonNode> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    public Response<JsonNode> parseNetworkResponse(NetworkResponse response) {
        try {
            byte[] networkResponse = response.data;
            Map<String, String> responseHeaders = response.headers;
            String charEncoding = XorStringDecoder.decryptString("",22);
            // Takes the charset from the Content-Type header. The decoded default is used when
            // none is given, and "UTF-8" when that default is empty.
            final String charSet = HttpHeaderParser.parseCharset(responseHeaders, charEncoding.isEmpty() ? "UTF-8" : charEncoding);
            // An unknown charset name throws UnsupportedEncodingException, an IOException, so it
            // ends as a ParseError.
            String jsonString = new String(networkResponse, charSet);
            final AppLogger l= new AppLogger();
            String LOG_TAG=XorStringDecoder.decryptString("",1443);
            l.logInfo(LOG_TAG, XorStringDecoder.decryptString("",-42)+response);

            ObjectMapper m = new ObjectMapper();
            // Malformed JSON makes readTree throw, which also reaches the ParseError branch.
            JsonNode rootNode = m.readTree(jsonString);
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            return Response.success(rootNode, cacheEntry);
        } catch (IOException e) {
              return Response.error(new ParseError(e));
        }
    }

}
