package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.billpay.BillQuery;

/** Asks for the eBills the query selects (request 1079 for the eBill screens). */
public class BillPayEBillInfoObj extends BillPayBaseInfoObj {

    private final BillQuery query;

    public BillPayEBillInfoObj(int requestType, BillQuery query) {
        super(requestType);
        this.query = query;
    }

    public BillQuery getQuery() {
        return query;
    }
}
