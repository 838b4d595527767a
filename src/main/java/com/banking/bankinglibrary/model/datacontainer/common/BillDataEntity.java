package com.banking.bankinglibrary.model.datacontainer.common;

/**
 * One kind of bill pay data (Account, Payment, Bill, Payee) and whether the payment service's
 * copy of it is up to date.
 */
public class BillDataEntity {

    private String name;
    private boolean fresh;

    public String getName() {
        return name;
    }

    public boolean isFresh() {
        return fresh;
    }
}
