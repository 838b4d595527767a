package com.banking.bankinglibrary.model.datacontainer.mobilecash;

/** The kind of mobile cash order; an authorization gives the user an ATM access code. */
public enum MobileCashOrderType {
    AUTHORIZATION
}
