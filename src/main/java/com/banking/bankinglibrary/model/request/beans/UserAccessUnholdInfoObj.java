package com.banking.bankinglibrary.model.request.beans;

/**
 * Gives a held business user's mobile access back (the administrator turned the user's switch on) (request 1121). The institution and the
 * administrator's customer id are set with setFIID and setFICustomerId.
 */
public class UserAccessUnholdInfoObj extends BaseInfoObj {

    private String userId;

    public UserAccessUnholdInfoObj() {
        super(1121);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
