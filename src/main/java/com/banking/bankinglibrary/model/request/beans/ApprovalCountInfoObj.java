package com.banking.bankinglibrary.model.request.beans;

/**
 * Fetches the number of business approvals waiting for the user.
 */
public class ApprovalCountInfoObj extends BaseInfoObj {

    public ApprovalCountInfoObj() {
        super(1104);
    }

    private String authId;

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }
}
