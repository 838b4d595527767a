package com.banking.bankinglibrary.model.request.beans;

/**
 * Puts a business user's mobile access on hold (the administrator turned the user's switch off) (request 1120). The institution and the
 * administrator's customer id are set with setFIID and setFICustomerId.
 */
public class UserAccessHoldInfoObj extends BaseInfoObj {

    private String userId;

    public UserAccessHoldInfoObj() {
        super(1120);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
