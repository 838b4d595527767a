package com.banking.bankinglibrary.model.datacontainer.billpay;

/**
 * The bill pay disclosure the user has to accept before paying bills: its id and type, the time
 * it was issued, and the page that shows its text.
 */
public class Disclosure {

    private String disclosureId;
    private String disclosureType;
    private String timestamp;
    private String legalDisclosureUrl;

    public String getDisclosureId() {
        return disclosureId;
    }

    public String getDisclosureType() {
        return disclosureType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getLegalDisclosureUrl() {
        return legalDisclosureUrl;
    }
}
