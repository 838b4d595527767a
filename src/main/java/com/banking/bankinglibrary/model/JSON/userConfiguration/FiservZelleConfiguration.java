package com.banking.bankinglibrary.model.JSON.userConfiguration;

/**
 * The user's Zelle configuration when the institution offers Zelle through Fiserv: what the
 * Zelle screen is started with (the application's name, the service's address, the institution
 * and the product) and the page of the step-up authentication that a risky payment needs.
 */
public class FiservZelleConfiguration {

    private String applicationName;
    private String baseURL;
    private String institutionId;
    private String product;
    private String stepUpUrl;

    public String getApplicationName() {
        return applicationName;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public String getProduct() {
        return product;
    }

    public String getStepUpUrl() {
        return stepUpUrl;
    }
}
