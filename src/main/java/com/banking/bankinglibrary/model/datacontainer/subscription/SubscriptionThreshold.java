package com.banking.bankinglibrary.model.datacontainer.subscription;

/**
 * A condition that fires when an amount passes the value the user sets; whole numbers only unless
 * it allows decimals.
 */
public class SubscriptionThreshold extends SubscriptionCondition {

    private final boolean decimal;

    public SubscriptionThreshold(String editorValue, boolean decimal) {
        super(editorValue);
        this.decimal = decimal;
    }

    public boolean allowsDecimal() {
        return decimal;
    }

    @Override
    public boolean isEditable() {
        return true;
    }
}
