package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.billpay.DisclosuresQuery;

/**
 * Reads the bill pay disclosure in the language of the query (request 1084).
 */
public class BillPayDisclosuresInfoObj extends BillPayBaseInfoObj {

    private final DisclosuresQuery query;

    public BillPayDisclosuresInfoObj(DisclosuresQuery query) {
        super(1084);
        this.query = query;
    }

    public DisclosuresQuery getQuery() {
        return query;
    }
}
