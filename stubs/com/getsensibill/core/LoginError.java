// Stand-in for the Sensibill receipts SDK (not the vendor's code): why SensibillSDK.start failed.
package com.getsensibill.core;

public enum LoginError {
    /** The SDK was started before it was initialized. */
    NOT_INITIALIZED,
    /** The token provider could not supply an access token. */
    TOKEN_FAILED
}
