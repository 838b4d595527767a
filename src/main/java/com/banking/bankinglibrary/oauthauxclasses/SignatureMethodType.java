package com.banking.bankinglibrary.oauthauxclasses;

/**
 * The OAuth signature methods a gateway request can be signed with. The value is the text sent as
 * oauth_signature_method.
 */
public enum SignatureMethodType {
    HMAC_SHA_1("HMAC-SHA1"),
    HMAC_SHA_256("HMAC-SHA256");

    private final String value;

    SignatureMethodType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
