/*
 * Pairs a merchant's text address fields, which Gson reads and writes, with Centroid values that
 * are attached separately through setters. Each centroid field carries Jackson's JsonIgnore, so
 * Jackson leaves it out when it serializes or reads this class. Gson does not honor that
 * annotation and skips these fields only when it is built to require Expose.
 */
package com.beltera.mcs.model.transactionenrichment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beltera.mcs.spendinsights.model.Centroid;


public class MerchantAddress {

    @Expose
    @SerializedName("city")
    private String city;

    /**
     * Unlike the text fields, the centroid fields carry only JsonIgnore, not the Expose and SerializedName pair.
     */
    @JsonIgnore
    private Centroid cityCentroid;

    @Expose
    @SerializedName("country")
    private String country;

    @JsonIgnore
    private Centroid countryCentroid;

    @Expose
    @SerializedName("postalCode")
    private String postalCode;

    @JsonIgnore
    private Centroid postalCodeCentroid;

    @Expose
    @SerializedName("state")
    private String state;

    @JsonIgnore
    private Centroid stateCentroid;

    @Expose
    @SerializedName("streetAddress")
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

    /**
     * Stores the given reference as is. The field has no Expose, so an Expose-only Gson never
     * fills it from JSON, and the value exists only if code sets it here.
     */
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
