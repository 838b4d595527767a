package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The sign-in request of the login, registration and MFA screens: login id and password, or the
 * one-time passcode of a TOTP token for the second step.
 */
@Root(name = "authTokenRequest", strict = false)
public class ClientCredentialInfoObj extends AuthTokenInfoObj {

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
