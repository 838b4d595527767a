package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

/**
 * The user's pay-people configuration from the secured configuration: the page on which a user
 * enrols, and the message over the payments that wait for the user.
 */
public class P2PConfiguration {

    /** The page on which a user enrols in pay people. */
    public static class P2PRegistrationConfig {

        private String url;

        public String getUrl() {
            return url;
        }
    }

    private P2PRegistrationConfig registration;
    private LocalizationLabel todoItemsMessage;

    public P2PRegistrationConfig getRegistration() {
        return registration == null ? new P2PRegistrationConfig() : registration;
    }

    public LocalizationLabel getTodoItemsMessage() {
        return todoItemsMessage == null ? new LocalizationLabel() : todoItemsMessage;
    }
}
