package com.banking.bankinglibrary.model.request.beans;

/**
 * Reads the customer's scheduled (recurring) transfers (request 1067), or deletes one of them
 * (request 1069, with its subscription id).
 */
public class ScheduledTransferInfoObj extends BaseInfoObj {

    private String subscriptionId;

    public ScheduledTransferInfoObj(int requestType) {
        super(requestType);
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
}
