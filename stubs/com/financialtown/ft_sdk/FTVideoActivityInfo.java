// Stand-in for the FinancialTown video / ratings SDK (not the vendor's code): who the video call is for (Intent extra "info"
// of FTTermsAndConditionsActivity).
package com.financialtown.ft_sdk;

import java.io.Serializable;

public class FTVideoActivityInfo implements Serializable {
    private String firstName;
    private String lastName;
    private String emailAddress;
    private String personGroupId;

    public FTVideoActivityInfo() {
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

    public String getPersonGroupId() {
        return personGroupId;
    }

    public void setPersonGroupId(String personGroupId) {
        this.personGroupId = personGroupId;
    }
}
