/*
 * Builds SDK error values that hold an integer code and a message. Every factory funnels into
 * create(int, String), which takes a default message from CardAppErrorConstant when none is given.
 * The constructor is private, so instances come only from these factories. The wrapper factories
 * return null when the nested parse exception is caught.
 */
package com.beltera.mcs.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.assets.AssetStore;

/**
 * CardAppError represents an SDK error with an error code and a message.
 */
public class CardAppError {

    /**
     * CardAppError Error Code
     */
    private int errorCode;

    /**
     *Description about Error
     */

    private String message;

    public static CardAppError create(int errorCode) {
        try {
            return create(errorCode, null);
        } catch (CardAppError$ParseException parseException) {
            return null;
        }
    }

    public static CardAppError create(int code, String message) {
        // A null or empty message falls back to the per-code default, so create(2, "") takes the
        // CODE_MISSING_CONFIGURATION text; any non-empty text is kept as given.
        String messageVar = TextUtils.isEmpty(message) ? CardAppErrorConstant.getErrorMessage(code) : message;
        return new CardAppError(code, messageVar);
    }

    private CardAppError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public static CardAppError createAPIError(Context context, String message) {
        try {
            // The caller's message first goes through AssetStore.getMultiline, and the returned
            // text is stored under CODE_API_FAILED. If that text is empty, the default API failure
            // message applies instead.
            return create(CardAppErrorConstant.CODE_API_FAILED, AssetStore.getInstance().getMultiline(context, message, null));
        } catch (CardAppError$ParseException parseException) {
            return null;
        }
    }

    public static CardAppError createMissingConfigurationError(String message) {
        try {
            return create(CardAppErrorConstant.CODE_MISSING_CONFIGURATION, message);
        } catch (CardAppError$ParseException parseException) {
            return null;
        }
    }


    /**
     * Returns Error code.
     * @return int
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns Error message
     * @return String
     */
    public String getMessage() {
        return message;
    }
}
