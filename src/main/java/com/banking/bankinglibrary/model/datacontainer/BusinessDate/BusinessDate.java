package com.banking.bankinglibrary.model.datacontainer.BusinessDate;

import java.util.Date;

/**
 * A day on which the payment service sends payments, at its midnight.
 */
public class BusinessDate extends Date {

    public BusinessDate(long time) {
        super(time);
    }
}
