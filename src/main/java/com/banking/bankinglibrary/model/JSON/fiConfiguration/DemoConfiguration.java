package com.banking.bankinglibrary.model.JSON.fiConfiguration;

/**
 * Demo mode: when enabled, a login id matching the pattern signs in to the demo data instead of
 * the bank.
 */
public class DemoConfiguration {

    private boolean enabled;
    private String userIdPattern = "";

    public boolean isEnabled() {
        return enabled;
    }

    public String getUserIdPattern() {
        return userIdPattern;
    }
}
