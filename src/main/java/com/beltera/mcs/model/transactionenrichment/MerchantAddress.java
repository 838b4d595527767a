package com.beltera.mcs.model.transactionenrichment;

import com.fasterxml.jackson.annotation.k_2;
import com.beltera.mcs.spendinsights.model.Centroid;

import rb.a_2;
import rb.c_2;

/**
 * Text fields are stored as given. Each Centroid is a separate object held by reference and can be
 * null whether or not its matching text field is set.
 */
public class MerchantAddress {

    @a_2
    @c_2("city")
    private String city;

    /**
     * Unlike the text fields, the centroid fields carry only k_2, not the a_2 and c_2 pair.
     */
    @k_2
    private Centroid cityCentroid;

    @a_2
    @c_2("country")
    private String country;

    @k_2
    private Centroid countryCentroid;

    @a_2
    @c_2("postalCode")
    private String postalCode;

    @k_2
    private Centroid postalCodeCentroid;

    @a_2
    @c_2("state")
    private String state;

    @k_2
    private Centroid stateCentroid;

    @a_2
    @c_2("streetAddress")
    private String streetAddress;

    public String getCity() {
        return city;
    }

    public Centroid getCityCentroid() {
        return cityCentroid;
    }

    public String getCountry() {
        return country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getState() {
        return state;
    }

    public Centroid getStateCentroid() {
        return stateCentroid;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCentroid(Centroid cityCentroid) {
        this.cityCentroid = cityCentroid;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateCentroid(Centroid stateCentroid) {
        this.stateCentroid = stateCentroid;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }
}
