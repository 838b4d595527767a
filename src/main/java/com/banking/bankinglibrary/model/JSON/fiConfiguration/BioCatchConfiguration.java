package com.banking.bankinglibrary.model.JSON.fiConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

import java.util.Map;

/**
 * The behavioural biometrics (BioCatch) settings: the vendor (customer) id, the data collection
 * URL, the context names of single sign-on pages keyed by a text of their URL, and the message
 * shown when the check refuses a login.
 */
public class BioCatchConfiguration {

    private String vendorId;
    private String wupURL;
    private Map<String, String> ssoContext;
    private LocalizationLabel displayErrorMessage = new LocalizationLabel();

    public String getVendorId() {
        return vendorId;
    }

    public String getWupURL() {
        return wupURL;
    }

    public Map<String, String> getSsoContext() {
        return ssoContext;
    }

    public LocalizationLabel getDisplayErrorMessage() {
        return displayErrorMessage;
    }
}
