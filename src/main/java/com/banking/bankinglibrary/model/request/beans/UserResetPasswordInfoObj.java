package com.banking.bankinglibrary.model.request.beans;

/**
 * Resets a business user's password (request 1124); the temporary password goes to the chosen
 * destination (a phone number, by text or voice). A locked user is unlocked as well.
 */
public class UserResetPasswordInfoObj extends UserAdminInfoObj {

    private final String destinationId;

    public UserResetPasswordInfoObj(String fiid, String authId, String userId, String destinationId) {
        super(1124, fiid, authId, userId);
        this.destinationId = destinationId;
    }

    public String getDestinationId() {
        return destinationId;
    }
}
