package com.banking.bankinglibrary.model.request.beans;

/**
 * Fetches the accounts grouped by the customer tax ids.
 */
public class TINAccountsInfoObj extends BaseInfoObj {

    public TINAccountsInfoObj() {
        super(1106);
    }
}
