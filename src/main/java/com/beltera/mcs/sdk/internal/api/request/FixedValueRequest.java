package com.beltera.mcs.sdk.internal.api.request;

import com.beltera.mcs.IntKeyXorDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Encapsulates building the JSON request for endpoints that take a single
 * fixed value (15) and do not require any other fields.
 */
public final class FixedValueRequest {

    public static Map<String, Object> buildParams() {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put(IntKeyXorDecoder.decode(6, ""), 15);
            return params;
        } catch (GetCustInfoRequest$Exception e) {
            return null;
        }
    }
}
