package com.banking.bankinglibrary.model.datacontainer.billpay;

/**
 * Which bill pay disclosure to read: the language and the country it is written for.
 */
public class DisclosuresQuery {

    private String languageCode;
    private String languageLocation;

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguageLocation() {
        return languageLocation;
    }

    public void setLanguageLocation(String languageLocation) {
        this.languageLocation = languageLocation;
    }
}
