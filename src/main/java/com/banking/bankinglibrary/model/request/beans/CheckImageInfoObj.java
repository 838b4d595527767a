package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for the images of a cleared check of an account's history: the check's image identifier,
 * number and posting date, for the user and the account (and the kind of its id).
 */
public class CheckImageInfoObj extends BaseInfoObj {

    private String accountId;
    private String accoutIdType;
    private String checkNumber;
    private String checkImageIdentifier;
    private String transactionDate;
    private String userId;

    public CheckImageInfoObj() {
        this(1031);
    }

    /** The images of another kind of history item (a deposit slip) are asked for under their own request type. */
    protected CheckImageInfoObj(int requestType) {
        super(requestType);
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccoutIdType() {
        return accoutIdType;
    }

    public void setAccoutIdType(String accoutIdType) {
        this.accoutIdType = accoutIdType;
    }

    public String getCheckNumber() {
        return checkNumber;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public String getCheckImageIdentifier() {
        return checkImageIdentifier;
    }

    public void setCheckImageIdentifier(String checkImageIdentifier) {
        this.checkImageIdentifier = checkImageIdentifier;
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
