package com.banking.bankinglibrary.model.JSON.fiConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.JSON.PageLink;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts and options of the institution's own login page: field and button labels, the
 * message shown on it, remember-me and show-password, and its registration and forgotten-login
 * links.
 */
public class LoginPageConfiguration {

    private LocalizationLabel loginMessageMap = new LocalizationLabel();
    private LocalizationLabel userNameLabelMap = new LocalizationLabel();
    private LocalizationLabel passwordLabelsMap = new LocalizationLabel();
    private LocalizationLabel loginButtonLabelsMap = new LocalizationLabel();
    private LocalizationLabel rememberMeLinkLabelMap = new LocalizationLabel();
    private boolean rememberMeEnabled;
    private boolean showPasswordEnabled;
    private PageLink forgotLoginData = new PageLink();
    private PageLink registrationData = new PageLink();
    /** The links the custom login page shows, each named by its propertyName. */
    private List<PageLink> loginPageLinks = new ArrayList<>();

    public LocalizationLabel getLoginMessageMap() {
        return loginMessageMap;
    }

    public LocalizationLabel getUserNameLabelMap() {
        return userNameLabelMap;
    }

    public LocalizationLabel getPasswordLabelsMap() {
        return passwordLabelsMap;
    }

    public LocalizationLabel getLoginButtonLabelsMap() {
        return loginButtonLabelsMap;
    }

    public LocalizationLabel getRememberMeLinkLabelMap() {
        return rememberMeLinkLabelMap;
    }

    public boolean isRememberMeEnabled() {
        return rememberMeEnabled;
    }

    public boolean isShowPasswordEnabled() {
        return showPasswordEnabled;
    }

    public PageLink getForgotLoginData() {
        return forgotLoginData;
    }

    public PageLink getRegistrationData() {
        return registrationData;
    }

    public List<PageLink> getLoginPageLinks() {
        return loginPageLinks;
    }
}
