package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for the customer's remote deposit history; the session id of the deposit goes in a header.
 */
public class RDCTransactionInfoObj extends BaseInfoObj {

    private String rdcSessionId;

    public RDCTransactionInfoObj() {
        super(1021);
    }

    public String getRDCSessionId() {
        return rdcSessionId;
    }

    public void setRDCSessionId(String rdcSessionId) {
        this.rdcSessionId = rdcSessionId;
    }
}
