package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.banking.bankinglibrary.model.JSON.navigation.Navigation;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

/**
 * The signed-in user's configuration (the secure configuration): whether the user may use the
 * mobile app and its support options, the navigation, and the web pages of the user's security
 * steps. Its feature sections are read separately, by type.
 */
public class UserConfigurationDataContainer extends BaseDataContainer {

    private boolean mobileAccessEnabled;
    private boolean userSupportOptionsEnabled;
    private Navigation navigation = new Navigation();
    private String fiBaseUrl;
    private String totpPromptUrl;
    private String stepUpAuthenticationTransferUrl;
    private String googleAuthenticatorUrl;
    private String microsoftAuthenticatorUrl;

    public boolean isMobileAccessEnabled() {
        return mobileAccessEnabled;
    }

    public boolean isUserSupportOptionsEnabled() {
        return userSupportOptionsEnabled;
    }

    public Navigation getNavigation() {
        return navigation;
    }

    public String getFiBaseUrl() {
        return fiBaseUrl;
    }

    public String getTotpPromptUrl() {
        return totpPromptUrl;
    }

    public String getStepUpAuthenticationTransferUrl() {
        return stepUpAuthenticationTransferUrl;
    }

    public String getGoogleAuthenticatorUrl() {
        return googleAuthenticatorUrl;
    }

    public String getMicrosoftAuthenticatorUrl() {
        return microsoftAuthenticatorUrl;
    }
}
