package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Checks the security code that was sent to a destination (out of band): the auth id of the
 * challenge, the channel and destination it went to and the code the user typed. The answer
 * fills in the MFA status ("ACCEPTED" when the code is right) and a short-lived MFA token.
 */
@Root(name = "verifyOtpRequest", strict = false)
public class VerifyOTPInfoObj extends BaseInfoObj {

    @Element(required = false)
    private String authId;

    @Element(required = false)
    private String channelType;

    @Element(required = false)
    private String destId;

    @Element(required = false)
    private String oneTimePasscode;

    private String mfaStatus;
    private String shortLivedMfaToken;

    public VerifyOTPInfoObj() {
        super(2024);
    }

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getDestId() {
        return destId;
    }

    public void setDestId(String destId) {
        this.destId = destId;
    }

    public String getOneTimePasscode() {
        return oneTimePasscode;
    }

    public void setOneTimePasscode(String oneTimePasscode) {
        this.oneTimePasscode = oneTimePasscode;
    }

    public String getMfaStatus() {
        return mfaStatus;
    }

    public void setMfaStatus(String mfaStatus) {
        this.mfaStatus = mfaStatus;
    }

    public String getShortLivedMfaToken() {
        return shortLivedMfaToken;
    }

    public void setShortLivedMfaToken(String shortLivedMfaToken) {
        this.shortLivedMfaToken = shortLivedMfaToken;
    }
}
