package com.banking.bankinglibrary.model.request.beans;

/**
 * Fetches the business customer record of a business (BMA) user.
 */
public class BusinessCustomerInfoObj extends BaseInfoObj {

    public BusinessCustomerInfoObj() {
        super(1103);
    }

    private String authId;

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }
}
