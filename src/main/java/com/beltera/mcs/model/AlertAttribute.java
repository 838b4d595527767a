package com.beltera.mcs.model;

import java.io.Serializable;

/**
 * The value that the user gave to an alert type's dynamic attribute (an amount, a text), named by
 * the attribute's id; it goes to the card server with the alert type and comes back from it.
 */
public class AlertAttribute implements Serializable {

    private int dynamicAttributeId;
    private String attributeValue;

    public int getDynamicAttributeId() {
        return dynamicAttributeId;
    }

    public void setDynamicAttributeId(int dynamicAttributeId) {
        this.dynamicAttributeId = dynamicAttributeId;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }
}
