package com.beltera.mcs.sdk.internal.api.request;

import com.beltera.mcs.XorStringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Encapsulates building the JSON request for endpoints that take a single
 * key whose value is a {@link Vector} of {@link String} values.
 */
public final class StringListRequest {

    public static Map<String, Object> buildParams(Vector<String> values) {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put(XorStringDecoder.decode("", 112), new JSONArray(values.toString()));
        } catch (JSONException ignored) {
        }
        return params;
    }
}
