package com.banking.bankinglibrary.model.request.beans;

import java.util.List;

/**
 * Tells the server which offers of one account were shown to the user (request 1055). It is sent
 * at most once per list session.
 */
public class PRMarkOfferServedInfoObj extends BaseInfoObj {

    private String accountId;
    private List offers;

    public PRMarkOfferServedInfoObj() {
        super(1055);
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /** The offers shown (OfferRedemption items). */
    public List getOffers() {
        return offers;
    }

    public void setOffers(List offers) {
        this.offers = offers;
    }
}
