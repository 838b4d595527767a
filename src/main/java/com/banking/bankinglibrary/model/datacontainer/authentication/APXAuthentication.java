package com.banking.bankinglibrary.model.datacontainer.authentication;

/**
 * Authentication values of the banking API.
 */
public class APXAuthentication {

    /** The kind of biometric credential a device enrols as its alternate credential. */
    public enum AlternateCredentialType {
        FACE_ID,
        ANDROID_FINGERPRINT
    }
}
