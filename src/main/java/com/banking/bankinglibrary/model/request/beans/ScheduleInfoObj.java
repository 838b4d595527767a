package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for the user's pending and scheduled payments.
 */
public class ScheduleInfoObj extends BillPayBaseInfoObj {

    public ScheduleInfoObj() {
        super(1009);
    }
}
