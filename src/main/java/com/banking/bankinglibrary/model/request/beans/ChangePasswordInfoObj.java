package com.banking.bankinglibrary.model.request.beans;

/**
 * Changes the signed-in user's password: the user id, the new password and the current one.
 */
public class ChangePasswordInfoObj extends BaseInfoObj {

    /** The request type that the answer carries in arg2. */
    public static final int REQUEST_TYPE = 1029;

    private final String userId;
    private final String newPassword;
    private final String currentPassword;

    public ChangePasswordInfoObj(String userId, String newPassword, String currentPassword) {
        super(REQUEST_TYPE);
        this.userId = userId;
        this.newPassword = newPassword;
        this.currentPassword = currentPassword;
    }

    public String getUserId() {
        return userId;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getCurrentPassword() {
        return currentPassword;
    }
}
