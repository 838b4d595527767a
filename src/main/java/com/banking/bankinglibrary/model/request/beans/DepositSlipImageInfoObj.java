package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for the images of a deposit slip of an account's history (request 1029), named by its
 * identifier and the date of the deposit.
 */
public class DepositSlipImageInfoObj extends BaseInfoObj {

    private String accountId;
    private String accountIdType;
    private String depositImageIdentifier;
    private String transactionDate;
    private String userId;

    public DepositSlipImageInfoObj() {
        super(1029);
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountIdType() {
        return accountIdType;
    }

    public void setAccountIdType(String accountIdType) {
        this.accountIdType = accountIdType;
    }

    public String getDepositImageIdentifier() {
        return depositImageIdentifier;
    }

    public void setDepositImageIdentifier(String depositImageIdentifier) {
        this.depositImageIdentifier = depositImageIdentifier;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
