package com.banking.bankinglibrary.model.datacontainer.epoxy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One transaction of an account's history, as the history answer lists it. Debits carry a
 * negative amount. The running balance and the interest/principal split are present only where
 * the server gives them.
 */
public class HistoryItem {

    private String transactionId;
    private String accountId;
    private String description;
    private double amount;
    private Double balance;
    /** The posting date, yyyy-MM-dd. */
    private String transactionDate;
    private boolean pending;
    private String checkNumber;
    private boolean checkImageAvailable;
    private String depositSlipIdentifier;
    /** The server's id of the cleared check's image, sent back to fetch it. */
    private String checkImageIdentifier;
    private Double amountToInterest;
    private Double amountToPrincipal;

    public String getTransactionId() {
        return transactionId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getDescription() {
        return description;
    }

    public double getAmount() {
        return amount;
    }

    public Double getBalance() {
        return balance;
    }

    public String getCheckNumber() {
        return checkNumber;
    }

    public Double getAmountToInterest() {
        return amountToInterest;
    }

    public Double getAmountToPrincipal() {
        return amountToPrincipal;
    }

    public boolean isPending() {
        return pending;
    }

    /** A credit adds to the account: a positive amount. */
    public boolean isCreditTransaction() {
        return amount > 0;
    }

    /** A cleared check whose image the server can send. */
    public boolean hasCheckImage() {
        return checkImageAvailable;
    }

    public boolean hasDepositSlipImage() {
        return depositSlipIdentifier != null && !depositSlipIdentifier.isEmpty();
    }

    public String getDepositSlipIdentifier() {
        return depositSlipIdentifier;
    }

    /**
     * The posting date, or null when the item has none or it can't be read.
     */
    public Date getParsedTransactionDate() {
        if (transactionDate == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(transactionDate);
        } catch (ParseException e) {
            return null;
        }
    }

    public String getCheckImageIdentifier() {
        return checkImageIdentifier;
    }
}
