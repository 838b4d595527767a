package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for the bill pay user id of the signed-in user, kept in the session.
 */
public class BillPayUserIdInfoObj extends BillPayBaseInfoObj {

    public BillPayUserIdInfoObj() {
        super(1041);
    }
}
