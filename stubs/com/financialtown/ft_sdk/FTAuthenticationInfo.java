// Stand-in for the FinancialTown video / ratings SDK (not the vendor's code): the customer details sent to the video service
// (Intent extra "info").
package com.financialtown.ft_sdk;

public class FTAuthenticationInfo extends FTPersonInfo {
    private String authToken;

    public FTAuthenticationInfo() {
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
