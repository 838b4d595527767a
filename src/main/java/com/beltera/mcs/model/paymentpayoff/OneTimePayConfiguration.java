package com.beltera.mcs.model.paymentpayoff;

import java.util.List;

/**
 * The one-time payment options of a card account: the amount types, the scheduled payment, and how many funding accounts it allows.
 */
public class OneTimePayConfiguration {

    private OneTimePaymentDetails oneTimePaymentDetails;
    private List paymentAmountTypes;
    private int maximumNumberOfAccountsAllowed;
    private String noFundingAccountsMessage;

    public OneTimePaymentDetails getOneTimePaymentDetails() {
        return oneTimePaymentDetails;
    }

    public void setOneTimePaymentDetails(OneTimePaymentDetails oneTimePaymentDetails) {
        this.oneTimePaymentDetails = oneTimePaymentDetails;
    }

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
