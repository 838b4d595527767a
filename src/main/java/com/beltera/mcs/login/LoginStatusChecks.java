/*
 * Sorts API and workflow responses into outcomes by pairing a numeric status or response code with
 * a case-insensitive match of the message or message code against decoded constants. Each check
 * puts the constant on the left of equalsIgnoreCase, so a null message never matches.
 */
package com.beltera.mcs.login;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.data.model.McsResponseStatus;
import com.beltera.mcs.sdk.internal.api.response.ApiResult;

public final class LoginStatusChecks {

    /**
     * True only for status 1 with the expected message; a parse exception raised inside is
     * swallowed and reported as false, while a null response throws.
     */
    public static boolean isSuccessResponse(ApiResult response) {
        boolean equalsIgnoreCase = false;
        try {
            if (response.getStatus() == 1) {
                if ((Integer.parseInt("") == 0 ? XorStringDecoder.decryptString("", 43) : "").equalsIgnoreCase(response.getMessage())) {
                    equalsIgnoreCase = true;
                }
            }
        } catch (LoginUtils.ParseException ignored) {
        }
        return equalsIgnoreCase;
    }

    /**
     * Session expiry needs response code 2 plus either of two message codes.
     */
    public static boolean isSessionExpired(McsResponseStatus responseCode) {
        if (responseCode.getResponseCode() == 2) {
            if ((Integer.parseInt("") != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(-10, "")).equalsIgnoreCase(responseCode.getMessageCode())) {
                return true;
            }
            if ((Integer.parseInt("") == 0 ? IntKeyXorDecoder.decryptStringWithKey(5, "") : null).equalsIgnoreCase(responseCode.getMessageCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks only the message code and ignores the response code entirely.
     */
    public static boolean isAccountLocked(McsResponseStatus responseCode) {
        return (Integer.parseInt("") == 0 ? XorStringDecoder.decryptString("", 387) : "").equalsIgnoreCase(responseCode.getMessageCode());
    }

    /**
     * The && short-circuits, so the message code is compared only when the response code is 1.
     */
    public static boolean isPendingVerification(McsResponseStatus responseCode) {
        return responseCode.getResponseCode() == 1 && (Integer.parseInt("") != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(-75, "")).equalsIgnoreCase(responseCode.getMessageCode());
    }
}
