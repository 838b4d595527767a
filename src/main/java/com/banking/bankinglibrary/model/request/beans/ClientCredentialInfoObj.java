package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The sign-in request of the login, registration and MFA screens that asks for the device's client
 * credentials (consumer key and secret): login id and password, or the one-time passcode of a TOTP
 * token for the second step, or the state handle of a sign-in whose code went by text or call
 * (the poll of its answer). Sent to the auth-token path as AuthTokenInfoObj is, under its own root.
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

    /** The poll of a sign-in whose code went by text or call: the state handle that names it. */
    @Element(required = false)
    private String stateHandle;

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

    public String getStateHandle() {
        return stateHandle;
    }

    public void setStateHandle(String stateHandle) {
        this.stateHandle = stateHandle;
    }
}
