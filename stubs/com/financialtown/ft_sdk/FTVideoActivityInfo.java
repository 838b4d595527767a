// Stand-in for the FinancialTown video / ratings SDK (not the vendor's code): who the video call is for (Intent extra "info"
// of FTTermsAndConditionsActivity).
package com.financialtown.ft_sdk;

public class FTVideoActivityInfo extends FTPersonInfo {
    private String personGroupId;

    public FTVideoActivityInfo() {
    }

    public String getPersonGroupId() {
        return personGroupId;
    }

    public void setPersonGroupId(String personGroupId) {
        this.personGroupId = personGroupId;
    }
}
