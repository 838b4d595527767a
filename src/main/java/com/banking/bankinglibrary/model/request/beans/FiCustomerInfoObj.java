package com.banking.bankinglibrary.model.request.beans;

/**
 * Fetches the FI customer record of the signed-in user.
 */
public class FiCustomerInfoObj extends BaseInfoObj {

    public FiCustomerInfoObj() {
        super(1046);
    }
}
