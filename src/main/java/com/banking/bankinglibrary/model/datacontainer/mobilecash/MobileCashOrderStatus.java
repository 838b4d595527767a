package com.banking.bankinglibrary.model.datacontainer.mobilecash;

/** The state of a mobile cash order: open until its code is used, expires or is cancelled. */
public enum MobileCashOrderStatus {
    OPEN,
    COMPLETED,
    EXPIRED,
    CANCELLED
}
