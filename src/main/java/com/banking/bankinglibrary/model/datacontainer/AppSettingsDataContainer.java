package com.banking.bankinglibrary.model.datacontainer;

import events.AppSession;

/**
 * The signed-in user's app settings, as the server sent them (AppSettingsResponseHandler keeps
 * them in the session): among them the Regulation D footnote shown under the deposit accounts.
 */
public class AppSettingsDataContainer extends BaseDataContainer {

    private String regDDText;

    /** The settings of the session, or null before they arrived. */
    public static AppSettingsDataContainer getInstance() {
        return (AppSettingsDataContainer) AppSession.getInstance()
                .getData(AppSettingsDataContainer.class.getName());
    }

    public String getRegDDText() {
        return regDDText;
    }
}
