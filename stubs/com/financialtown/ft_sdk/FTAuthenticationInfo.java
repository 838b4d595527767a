// Stand-in for the FinancialTown video / ratings SDK (not the vendor's code): the customer details sent to the video service
// (Intent extra "info").
package com.financialtown.ft_sdk;

import java.io.Serializable;

public class FTAuthenticationInfo implements Serializable {
    private String firstName;
    private String lastName;
    private String emailAddress;
    private String authToken;

    public FTAuthenticationInfo() {
    }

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

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
