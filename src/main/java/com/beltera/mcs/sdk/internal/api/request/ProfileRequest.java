/*
 * Profile parameters come entirely from BaseRequest.buildParams with a null argument.
 */
package com.beltera.mcs.sdk.internal.api.request;

import java.util.Map;

public final class ProfileRequest {

    public static Map<String, Object> buildParams() {
        return BaseRequest.buildParams(null);
    }
}
