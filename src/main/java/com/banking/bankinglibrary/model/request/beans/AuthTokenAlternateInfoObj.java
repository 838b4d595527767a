package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Signs the user in with an alternate credential (a biometric key): its type
 * (FACE_ID, ANDROID_FINGERPRINT) and value, for the institution fiId.
 */
@Root(name = "alternateCredentialAuthTokenRequest", strict = false)
public class AuthTokenAlternateInfoObj extends BaseInfoObj {

    @Element(required = false)
    private String fiId;

    @Element(required = false)
    private String type;

    @Element(required = false)
    private String value;

    public AuthTokenAlternateInfoObj() {
        super(1001);
    }

    public String getFiId() {
        return fiId;
    }

    public void setFiId(String fiId) {
        this.fiId = fiId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
