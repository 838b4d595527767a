package com.banking.bankinglibrary.model.request.beans;

/**
 * Generates a one-time access code for a business user (request 1123), sent by the administrator signed in under authId.
 */
public class UserAccessCodeInfoObj extends UserAdminInfoObj {

    public UserAccessCodeInfoObj(String fiid, String authId, String userId) {
        super(1123, fiid, authId, userId);
    }
}
