package com.banking.bankinglibrary.model.datacontainer.RDC;

import java.io.Serializable;
import java.util.Date;

/**
 * One deposit of the remote deposit history: the account it went into, the amount submitted and
 * the amount after review, its status and date, the reference and notes of the bank, and whether
 * the check images can be fetched.
 */
public class RemoteDepositTransaction implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An amount of the deposit, as the server writes it.
     */
    public static class DepositAmount implements Serializable {

        private static final long serialVersionUID = 1L;

        private String amount;

        public String getAmount() {
            return amount;
        }
    }

    private String id;
    private String accountDescription;
    private String displayAccountNumber;
    private String channelType;
    private String reference;
    private String notes;
    private RemoteDepositStatus status;
    private Date transactionDate;
    private DepositAmount submittedAmount;
    private DepositAmount currentAmount;
    private boolean hasImage;

    public String getId() {
        return id;
    }

    public String getAccountDescription() {
        return accountDescription;
    }

    public String getDisplayAccountNumber() {
        return displayAccountNumber;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getReference() {
        return reference;
    }

    public String getNotes() {
        return notes;
    }

    public RemoteDepositStatus getStatus() {
        return status;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public DepositAmount getSubmittedAmount() {
        return submittedAmount;
    }

    public DepositAmount getCurrentAmount() {
        return currentAmount;
    }

    public boolean isHasImage() {
        return hasImage;
    }
}
