package com.beltera.mcs.dynamicworkflow.data.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Helpers for the data that a workflow request carries: the parameters as JSON, then encoded for
 * the request body.
 */
public final class DynamicWorkflowUtils {

    private DynamicWorkflowUtils() {
    }

    /** The object as JSON. */
    public static String toJson(Object value) {
        return JsonConverter.toJson(value);
    }

    /** The text encoded in Base64 (UTF-8, one line), as the workflow requests carry it. */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
