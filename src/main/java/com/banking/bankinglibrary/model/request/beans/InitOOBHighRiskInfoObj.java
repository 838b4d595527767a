package com.banking.bankinglibrary.model.request.beans;

/**
 * Starts the out-of-band verification of a pay-people payment that the bank holds as high risk:
 * the payment and its transaction, besides the number and channel of the verification.
 */
public class InitOOBHighRiskInfoObj extends InitOOBwithDestInfoObj {

    private String paymentId;
    private String trnxId;

    /** Request 1048, the id the OOB screen's fragment answers. */
    public InitOOBHighRiskInfoObj() {
        setRequestType(1048);
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getTrnxId() {
        return trnxId;
    }

    public void setTrnxId(String trnxId) {
        this.trnxId = trnxId;
    }
}
