package com.beltera.mcs.model.paymentpayoff;

import java.util.List;

/**
 * What the automatic and one-time payment setups of a card account share: the amount types and
 * how many funding accounts a payment allows.
 */
public abstract class PaymentConfiguration {

    private List paymentAmountTypes;
    private int maximumNumberOfAccountsAllowed;
    private String noFundingAccountsMessage;

    public List getPaymentAmountTypes() {
        return paymentAmountTypes;
    }

    public void setPaymentAmountTypes(List paymentAmountTypes) {
        this.paymentAmountTypes = paymentAmountTypes;
    }

    public int getMaximumNumberOfAccountsAllowed() {
        return maximumNumberOfAccountsAllowed;
    }

    public void setMaximumNumberOfAccountsAllowed(int maximumNumberOfAccountsAllowed) {
        this.maximumNumberOfAccountsAllowed = maximumNumberOfAccountsAllowed;
    }

    public String getNoFundingAccountsMessage() {
        return noFundingAccountsMessage;
    }

    public void setNoFundingAccountsMessage(String noFundingAccountsMessage) {
        this.noFundingAccountsMessage = noFundingAccountsMessage;
    }
}
