package com.banking.bankinglibrary.model.request.beans;

/**
 * Reads the customer's same-bank recipients (request 1061), one of them (request 1062, with its
 * recipient id) or removes one (request 1063, with its recipient id).
 */
public class IntraFIRecipientInfoObj extends BaseInfoObj {

    private String recipientId;

    public IntraFIRecipientInfoObj(int requestType) {
        super(requestType);
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }
}
