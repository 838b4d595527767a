package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.billpay.AcceptDisclosureData;

/**
 * Tells the bill pay service that the user accepted its disclosure (request 1088).
 */
public class BillPayDisclosureAcceptInfoObj extends BillPayBaseInfoObj {

    private final AcceptDisclosureData acceptance;

    public BillPayDisclosureAcceptInfoObj(AcceptDisclosureData acceptance) {
        super(1088);
        this.acceptance = acceptance;
    }

    public AcceptDisclosureData getAcceptance() {
        return acceptance;
    }
}
