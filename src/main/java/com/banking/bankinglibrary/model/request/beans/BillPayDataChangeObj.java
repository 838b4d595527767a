package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for whether the payment service's copy of the user's accounts, payees, payments and bills is fresh.
 */
public class BillPayDataChangeObj extends BillPayBaseInfoObj {

    public BillPayDataChangeObj() {
        super(1042);
    }
}
