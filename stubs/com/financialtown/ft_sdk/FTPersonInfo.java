// Stand-in for the FinancialTown video / ratings SDK (not the vendor's code): the customer's name and email, which the
// authentication and video details share.
package com.financialtown.ft_sdk;

import java.io.Serializable;

public abstract class FTPersonInfo implements Serializable {
    private String firstName;
    private String lastName;
    private String emailAddress;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }
}
