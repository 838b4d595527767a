package com.banking.bankinglibrary.model.JSON.userConfiguration;

/**
 * The user's settings section: the web "My settings" page, when the bank offers one.
 */
public class SettingsConfiguration {

    /** The web page of the user's own settings. */
    public static class MySettingsConfiguration {
        private String mySettingsURL;

        public String getMySettingsURL() {
            return mySettingsURL;
        }
    }

    private MySettingsConfiguration mySettingsConfiguration;

    /** Null when the bank offers no "My settings" page. */
    public MySettingsConfiguration getMySettingsConfiguration() {
        return mySettingsConfiguration;
    }
}
