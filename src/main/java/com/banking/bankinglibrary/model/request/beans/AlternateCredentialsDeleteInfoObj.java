package com.banking.bankinglibrary.model.request.beans;

/**
 * Removes one alternate credential (a device's fingerprint key) of the customer, named by its id.
 */
public class AlternateCredentialsDeleteInfoObj extends BaseInfoObj {

    private String mAlternateCredentialId;

    public AlternateCredentialsDeleteInfoObj() {
        super(1060);
    }

    public AlternateCredentialsDeleteInfoObj(String alternateCredentialId) {
        this();
        this.mAlternateCredentialId = alternateCredentialId;
    }

    public String getmAlternateCredentialId() {
        return mAlternateCredentialId;
    }

    public void setmAlternateCredentialId(String alternateCredentialId) {
        this.mAlternateCredentialId = alternateCredentialId;
    }
}
