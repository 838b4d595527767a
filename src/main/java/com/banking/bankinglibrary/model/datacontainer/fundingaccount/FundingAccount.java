package com.banking.bankinglibrary.model.datacontainer.fundingaccount;

/**
 * An account of the user that bill payments can be paid from.
 */
public class FundingAccount {

    private String fundingAccId;
    private String accountName;
    private String accountNumber;
    private boolean defaultAccount;

    public String getFundingAccId() {
        return fundingAccId;
    }

    public String getAccountName() {
        return accountName;
    }

    /** The account number as it may be shown, masked. */
    public String getAccountNumber() {
        return accountNumber;
    }

    public boolean isDefaultAccount() {
        return defaultAccount;
    }
}
