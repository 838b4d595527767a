package com.banking.bankinglibrary.model.JSON.userConfiguration;

/**
 * The user's purchase rewards section: whether the rewards offers are on for the user.
 */
public class PurchaseRewardsConfiguration {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
