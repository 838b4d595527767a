package com.banking.bankinglibrary.utils;

/**
 * How this start of the app relates to the installed version, stored under "app_state".
 */
public enum AppLaunchState {
    APP_NEW_INSTALL("new_install"),
    APP_UPGRADE("upgrade");

    private final String stateName;

    AppLaunchState(String stateName) {
        this.stateName = stateName;
    }

    public String getStateName() {
        return stateName;
    }
}
