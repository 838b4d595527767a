/*
 * Holds a payment amount with its currency. It starts at zero US dollars and implements
 * Serializable, so the payments that hold it can be serialized.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

import java.io.Serializable;
import java.math.BigDecimal;

/** An amount of a payment with its currency. */
public class P2PMoney implements Serializable {

    /**
     * These are the start values the no-argument constructor keeps, so an unset amount reads as
     * zero USD, not null.
     */
    private BigDecimal amount = BigDecimal.ZERO;
    private P2PCurrencyCodeEnum currencyCode = P2PCurrencyCodeEnum.USD;

    public P2PMoney() {
    }

    /**
     * Stores both arguments as given, with no check.
     */
    public P2PMoney(BigDecimal amount, P2PCurrencyCodeEnum currencyCode) {
        this.amount = amount;
        this.currencyCode = currencyCode;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public P2PCurrencyCodeEnum getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(P2PCurrencyCodeEnum currencyCode) {
        this.currencyCode = currencyCode;
    }
}
