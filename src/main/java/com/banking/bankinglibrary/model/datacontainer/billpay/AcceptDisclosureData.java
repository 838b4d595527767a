/*
 * Holds the id, type and timestamp of an accepted bill pay disclosure, the same three values the
 * billpay Disclosure carries but without its page link, each with a getter and a setter.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay;

/**
 * The user's acceptance of a bill pay disclosure: which disclosure, of which type, issued when.
 */
public class AcceptDisclosureData {

    private String disclosureId;
    private String disclosureType;
    /**
     * Kept as text; nothing here parses or checks its format.
     */
    private String timestamp;

    public String getDisclosureId() {
        return disclosureId;
    }

    public void setDisclosureId(String disclosureId) {
        this.disclosureId = disclosureId;
    }

    public String getDisclosureType() {
        return disclosureType;
    }

    public void setDisclosureType(String disclosureType) {
        this.disclosureType = disclosureType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
