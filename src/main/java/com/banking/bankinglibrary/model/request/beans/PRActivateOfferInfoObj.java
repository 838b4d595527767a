package com.banking.bankinglibrary.model.request.beans;

/**
 * Activates (puts on the card) one purchase reward offer for the user's PR account (request 1021;
 * PRListFragment recognises the answer by that type).
 */
public class PRActivateOfferInfoObj extends BaseInfoObj {

    private String offerId;
    private String accountId;

    public PRActivateOfferInfoObj() {
        super(1021);
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    /** The PR account id (not the bank account identifier) the offer is activated for. */
    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
