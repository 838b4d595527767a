package com.banking.bankinglibrary.activities;

/**
 * Callback that receives the {@link SettingsActivity} instance.
 */
public interface SettingsReadyCallback {
    /**
     * @param settingsActivity the activity whose instance is accessed via
     *                         the callback
     */
    void onSettingsReady(SettingsActivity settingsActivity);
}
