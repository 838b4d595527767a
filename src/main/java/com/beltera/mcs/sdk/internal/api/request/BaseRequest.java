package com.beltera.mcs.sdk.internal.api.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters every card SDK request starts from: none of its own, plus the feature flags of
 * the app when a context is given (see ContextRequest). The session, profile and configuration
 * requests send it without a context, so they carry no parameters.
 */
public final class BaseRequest {

    private BaseRequest() {
    }

    public static Map<String, Object> buildParams(Context context) {
        if (context == null) {
            return new HashMap<>();
        }
        Map<String, Object> params = ContextRequest.buildParams(context);
        return params != null ? params : new HashMap<String, Object>();
    }
}
