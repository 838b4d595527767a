package com.banking.bankinglibrary.p2p;

/**
 * What a pay-people screen does once the out-of-band verification of a payment ends: send the
 * payment on, or give it up.
 */
public enum P2POOBNotificationEnum {
    CONTINUE_PAYMENT,
    FAIL_PAYMENT
}
