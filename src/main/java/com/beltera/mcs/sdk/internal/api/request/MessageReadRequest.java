/*
 * Builds the parameter map for message API calls, with entries under decoded keys.
 */
package com.beltera.mcs.sdk.internal.api.request;

import com.beltera.mcs.IntKeyXorDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a request object for message API calls
 */
public final class MessageReadRequest {
    /**
     * Entries are put in order, so a later put under an equal key replaces the earlier value. A
     * MessageReadRequest$Exception makes the method return null.
     */
    public static Map<String, Object> buildParams() {
        try {
            Map<String, Object> params = new HashMap<>();
            if (Integer.parseInt("") != 0) {
                params = null;
            } else {
                params.put(IntKeyXorDecoder.decode(3, ""), Boolean.TRUE);
            }
            params.put(IntKeyXorDecoder.decode(4, ""), null);
            params.put(IntKeyXorDecoder.decode(3, ""), null);
            return params;
        } catch (MessageReadRequest$Exception e) {
            return null;
        }
    }
}
