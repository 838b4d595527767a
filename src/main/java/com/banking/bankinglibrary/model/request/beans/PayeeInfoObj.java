package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for the user's payees.
 */
public class PayeeInfoObj extends BillPayBaseInfoObj {

    public PayeeInfoObj() {
        super(1008);
    }
}
