/*
 * Holds the two address lines and ZIP code from the card request form as values fixed at
 * construction: there are no setters, so a changed address needs a new object.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;

/**
 * The address that the user gave on the card request form.
 */
public class RequestCardFormData implements Serializable {

    private String address1;
    private String address2;
    private String zip;

    public RequestCardFormData(String address1, String address2, String zip) {
        this.address1 = address1;
        this.address2 = address2;
        this.zip = zip;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getZip() {
        return zip;
    }
}
