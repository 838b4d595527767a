package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The sign-in request of the login, registration and MFA screens that asks for the device's client
 * credentials (consumer key and secret): login id and password, or the one-time passcode of a TOTP
 * token for the second step. Sent to the auth-token path as AuthTokenInfoObj is, under its own root.
 */
@Root(name = "clientCredentialRequest", strict = false)
public class ClientCredentialInfoObj extends AuthTokenInfoObj {

    public ClientCredentialInfoObj() {
        setRequestType(1028);
    }

    @Element(required = false)
    private String totpTokenId;

    @Element(required = false)
    private String oneTimePasscode;

    public String getTotpTokenId() {
        return totpTokenId;
    }

    public void setTotpTokenId(String totpTokenId) {
        this.totpTokenId = totpTokenId;
    }

    public String getOneTimePasscode() {
        return oneTimePasscode;
    }

    public void setOneTimePasscode(String oneTimePasscode) {
        this.oneTimePasscode = oneTimePasscode;
    }
}
