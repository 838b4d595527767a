package com.banking.bankinglibrary.model.JSON.userConfiguration;

/**
 * The user's account preferences section: whether the account preferences screen is offered.
 */
public class AccountPreferencesConfiguration {

    private boolean enabled;

    public boolean getEnabled() {
        return enabled;
    }
}
