package com.banking.bankinglibrary.model.JSON.fiConfiguration;

/**
 * Pre-login options of the login screen: whether the locations button opens a configured
 * locations page.
 */
public class UnSecureLoginConfiguration {

    private boolean locationUrlConfigured;

    public boolean isLocationUrlConfigured() {
        return locationUrlConfigured;
    }
}
