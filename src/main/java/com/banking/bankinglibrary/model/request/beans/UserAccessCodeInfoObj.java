package com.banking.bankinglibrary.model.request.beans;

/**
 * Generates a one-time access code for a business user (request 1123), sent by the administrator signed in under authId.
 */
public class UserAccessCodeInfoObj extends BaseInfoObj {

    private final String authId;
    private final String userId;

    public UserAccessCodeInfoObj(String fiid, String authId, String userId) {
        super(1123);
        setFIID(fiid);
        this.authId = authId;
        this.userId = userId;
    }

    public String getAuthId() {
        return authId;
    }

    public String getUserId() {
        return userId;
    }
}
