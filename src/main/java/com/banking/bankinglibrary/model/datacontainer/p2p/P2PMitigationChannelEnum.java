package com.banking.bankinglibrary.model.datacontainer.p2p;

/** Where a payment held for review can be released: in the app, on the web, or by a call. */
public enum P2PMitigationChannelEnum {
    MOBILE,
    WEB,
    CUSTOMER_SERVICE
}
