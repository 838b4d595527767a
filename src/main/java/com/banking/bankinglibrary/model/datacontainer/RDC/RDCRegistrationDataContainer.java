package com.banking.bankinglibrary.model.datacontainer.RDC;

import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;

/**
 * The answer to the registration check of remote deposit: the registration itself, the capture
 * library the institution uses (MANUAL for pictures taken without the check-capture SDK's
 * automatic capture) and the accounts a check may be deposited into.
 */
public class RDCRegistrationDataContainer extends RDCAcceptRegistrationDataContainer {

    private String library;
    private AccountDetailsDataContainer accountDetails;

    public String getLibrary() {
        return library;
    }

    public AccountDetailsDataContainer getAccountDetailsDataContainer() {
        return accountDetails;
    }
}
