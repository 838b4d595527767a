package com.banking.bankinglibrary.model.datacontainer.common;

/**
 * One of the customer's accounts, as the account listing answers it. Its identifier is unique
 * within the customer's accounts.
 */
public class Account {

    private String acctIdentifier;

    public String getAcctIdentifier() {
        return acctIdentifier;
    }
}
