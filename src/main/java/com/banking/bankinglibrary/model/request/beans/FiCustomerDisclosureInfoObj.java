package com.banking.bankinglibrary.model.request.beans;

/**
 * Sends the signed-in customer's answer to the institution's terms and conditions (the secondary
 * disclosure): {@link #ACCEPT_DISCLOSURE} or {@link #REJECT_DISCLOSURE}.
 */
public class FiCustomerDisclosureInfoObj extends BaseInfoObj {

    public static final String ACCEPT_DISCLOSURE = "ACCEPT";
    public static final String REJECT_DISCLOSURE = "REJECT";

    private String disclosure;

    public FiCustomerDisclosureInfoObj() {
        super(1050);
    }

    public String getDisclosure() {
        return disclosure;
    }

    public void setDisclosure(String disclosure) {
        this.disclosure = disclosure;
    }
}
