package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for the accounts the user can pay bills from.
 */
public class FundingAccountsInfoObj extends BillPayBaseInfoObj {

    public FundingAccountsInfoObj() {
        super(1007);
    }
}
