package com.banking.bankinglibrary.components;

/** One choice of when an automatic eBill payment is made: the value the rule keeps and the text it shows. */
public class PaymentDateOption {

    public final String value;
    public final String label;

    public PaymentDateOption(String value, String label) {
        this.value = value;
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
