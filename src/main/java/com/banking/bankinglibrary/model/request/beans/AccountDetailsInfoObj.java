/*
 * A bean of request type 1002 that carries one flag, retailTinSelected, which stays false until
 * set. It adds nothing else to BaseInfoObj's fiid and customer id.
 */
package com.banking.bankinglibrary.model.request.beans;

/**
 * Fetches the account listing of a customer.
 */
public class AccountDetailsInfoObj extends BaseInfoObj {

    private boolean retailTinSelected;

    public AccountDetailsInfoObj() {
        super(1002);
    }

    public boolean isRetailTinSelected() {
        return retailTinSelected;
    }

    public void setRetailTinSelected(boolean retailTinSelected) {
        this.retailTinSelected = retailTinSelected;
    }
}
