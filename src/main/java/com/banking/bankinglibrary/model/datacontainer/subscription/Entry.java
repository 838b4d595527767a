package com.banking.bankinglibrary.model.datacontainer.subscription;

/**
 * One key and value of a subscription: a condition of its schedule (STARTDATE, FREQUENCY,
 * LIFETYPE ...) or a parameter of one of its actions (FROMACCT, TOACCT, TXNAMOUNT ...).
 */
public class Entry {

    private String key;
    private String value;

    public Entry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
