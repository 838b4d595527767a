package com.banking.bankinglibrary.model.request.beans;

/**
 * What the administrator's actions on one business user share: the administrator signed in
 * under authId, and the user acted on.
 */
public abstract class UserAdminInfoObj extends BaseInfoObj {

    private final String authId;
    private final String userId;

    protected UserAdminInfoObj(int requestCode, String fiid, String authId, String userId) {
        super(requestCode);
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
