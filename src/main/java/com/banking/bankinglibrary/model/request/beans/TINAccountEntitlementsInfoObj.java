package com.banking.bankinglibrary.model.request.beans;

/**
 * Fetches the account entitlements of the customer tax ids.
 */
public class TINAccountEntitlementsInfoObj extends BaseInfoObj {

    public TINAccountEntitlementsInfoObj() {
        super(1105);
    }
}
