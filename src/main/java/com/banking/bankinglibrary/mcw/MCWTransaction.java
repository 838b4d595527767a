package com.banking.bankinglibrary.mcw;

import java.io.Serializable;
import java.util.Locale;

/**
 * One mobile cash withdrawal as the ATM service gets it: the ATM's interaction (from its QR code)
 * and id, the account, the amount, whether a receipt is printed and the user's language.
 */
public class MCWTransaction implements Serializable {

    public final String interactionId;
    public final String atmId;
    public final String accountId;
    public final float amount;
    public final boolean printReceipt;
    public final Locale locale;

    public MCWTransaction(String interactionId, String atmId, String accountId, float amount,
            boolean printReceipt, Locale locale) {
        this.interactionId = interactionId;
        this.atmId = atmId;
        this.accountId = accountId;
        this.amount = amount;
        this.printReceipt = printReceipt;
        this.locale = locale;
    }
}
