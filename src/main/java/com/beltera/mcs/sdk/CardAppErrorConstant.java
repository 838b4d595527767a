/*
 * Defines the integer error codes used by CardAppError and maps each code to a default message
 * through getErrorMessage. The class cannot be instantiated and all of its members are static.
 */
package com.beltera.mcs.sdk;

import com.beltera.mcs.XorStringDecoder;

/**
 * SDK Error Constants
 */
public class CardAppErrorConstant {
    private CardAppErrorConstant() {
    }

    /**
     * No case in getErrorMessage matches this code, so it gets the default-branch message.
     */
    public static final int CODE_UNKNOWN = -1;
    public static final int CODE_MISSING_CONFIGURATION = 2;
    /**
     * Error will produce when SDK API produces an error message
     */
    public static final int CODE_API_FAILED = 3;
    public static final int CODE_SDK_INITIALIZE_FAILED = 4;
    public static final int CODE_INVALID_SESSION = 5;
    public static final int CODE_SUBSCRIBER_LOCKED = 6;

    public static String getErrorMessage(int cardappErrorCode) {
        try {
            String errorMessage;
            // Codes 2 through 5 each have their own branch. CODE_UNKNOWN, CODE_SUBSCRIBER_LOCKED
            // and any other value fall to the default branch and share its message.
            switch (cardappErrorCode) {
                case CODE_MISSING_CONFIGURATION: {
                    errorMessage = XorStringDecoder.decryptString("", 61);
                    break;
                }
                case CODE_SDK_INITIALIZE_FAILED: {
                    errorMessage = XorStringDecoder.decryptString("", 629);
                    break;
                }
                case CODE_INVALID_SESSION: {
                    errorMessage = XorStringDecoder.decryptString("", 9);
                    break;
                }
                case CODE_API_FAILED: {
                    errorMessage = XorStringDecoder.decryptString("", 50);
                    break;
                }
                default: {
                    errorMessage = XorStringDecoder.decryptString("", -111);
                }
            }
            return errorMessage;
        } catch (CardAppErrorConstant$NullPointerException nullPointerException) {
            // When the nested exception is caught, null is returned, and CardAppError.create would
            // then store that null as the error's message.
            return null;
        }
    }
}
