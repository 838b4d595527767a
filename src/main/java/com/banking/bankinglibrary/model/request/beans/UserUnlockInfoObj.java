package com.banking.bankinglibrary.model.request.beans;

/**
 * Unlocks a locked business user (request 1122), sent by the administrator signed in under authId.
 */
public class UserUnlockInfoObj extends UserAdminInfoObj {

    public UserUnlockInfoObj(String fiid, String authId, String userId) {
        super(1122, fiid, authId, userId);
    }
}
