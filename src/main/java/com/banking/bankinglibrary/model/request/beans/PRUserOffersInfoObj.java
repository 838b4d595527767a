package com.banking.bankinglibrary.model.request.beans;

/**
 * Fetches the purchase reward offers of the signed-in user.
 */
public class PRUserOffersInfoObj extends BaseInfoObj {

    public PRUserOffersInfoObj() {
        super(1020);
    }
}
