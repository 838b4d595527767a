package com.banking.bankinglibrary.model.datacontainer.p2p;

/** The currency of a payment amount. */
public enum P2PCurrencyCodeEnum {
    USD
}
