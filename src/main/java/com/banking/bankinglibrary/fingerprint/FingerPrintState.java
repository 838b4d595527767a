package com.banking.bankinglibrary.fingerprint;

/**
 * The outcome of a fingerprint operation. Screens branch on the ordinal (FingerPrintSettingsFragment,
 * FingerprintLoginFragment, LoginActivity), so the order of the constants is part of the contract.
 */
public enum FingerPrintState {
    SYSTEM_ERROR,
    TIMEOUT_ERROR,
    ENROLLMENT_SUCCESS,
    ENROLLMENT_ERROR,
    VERIFICATION_SUCCESS,
    UNENROLLMENT_ERROR,
    /** The prompt ended with an error; the result's errorCode holds the prompt's code (7 = lockout). */
    AUTHENTICATION_ERROR,
    AUTHENTICATION_SUCCESS,
    AUTHENTICATION_FAILED,
    /** The key behind the stored credential is no longer valid (fingerprints changed). */
    AUTHENTICATION_KEY_INVALIDATED,
    /** Enrollment scanned the finger and encrypted the credential; the server step follows. */
    AUTHENTICATION_PARTIAL_SUCCESS,
    SYSTEM_KEY_INVALIDATED,
    ALTERNATE_CREDENTIALS_DELETE,
    SERVER_ERROR
}
