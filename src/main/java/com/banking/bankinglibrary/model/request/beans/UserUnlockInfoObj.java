package com.banking.bankinglibrary.model.request.beans;

/**
 * Unlocks a locked business user (request 1122), sent by the administrator signed in under authId.
 */
public class UserUnlockInfoObj extends BaseInfoObj {

    private final String authId;
    private final String userId;

    public UserUnlockInfoObj(String fiid, String authId, String userId) {
        super(1122);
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
