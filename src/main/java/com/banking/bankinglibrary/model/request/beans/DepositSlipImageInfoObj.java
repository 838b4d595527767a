package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for the images of a deposit slip of an account's history (request 1034), named by its
 * identifier and the date of the deposit; the rest is asked as for a cleared check's images.
 */
public class DepositSlipImageInfoObj extends CheckImageInfoObj {

    public DepositSlipImageInfoObj() {
        super(1034);
    }

    public String getAccountIdType() {
        return getAccoutIdType();
    }

    public void setAccountIdType(String accountIdType) {
        setAccoutIdType(accountIdType);
    }

    public String getDepositImageIdentifier() {
        return getCheckImageIdentifier();
    }

    public void setDepositImageIdentifier(String depositImageIdentifier) {
        setCheckImageIdentifier(depositImageIdentifier);
    }
}
