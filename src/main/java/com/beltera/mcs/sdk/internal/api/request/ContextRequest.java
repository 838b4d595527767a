/*
 * Builds a one-entry map that holds the feature flags built from the given context under a decoded
 * key. A GetCardsListRequest$NullPointerException makes the method return null instead of the map.
 */
package com.beltera.mcs.sdk.internal.api.request;

import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.utils.FeatureFlags;

import java.util.HashMap;
import java.util.Map;

public class ContextRequest {
    public static Map<String, Object> buildParams(Context context) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put(IntKeyXorDecoder.decode(26, ""), FeatureFlags.buildFeatureFlags(context));
            return params;
        } catch (GetCardsListRequest$NullPointerException e) {
            return null;
        }
    }
}
