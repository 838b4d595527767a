/*
 * Maps the billing-address object of a push-provisioning JSON answer onto Java fields through
 * Gson. Each field carries @Expose and a @SerializedName equal to its own name, so the JSON keys
 * stay fixed even if a field is renamed, and the field is still read and written by a Gson built
 * to skip unexposed fields. The setters store values as given, without checks.
 */
package com.beltera.mcs.model.pushprovisioning;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The cardholder's billing address in an OPC (push provisioning) answer, for the wallet's user address. */
public class BillingAddress {
    /**
     * Gson fills these fields by reflection, so a key absent from the JSON leaves its field null.
     */
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("address1")
    private String address1;

    @Expose
    @SerializedName("address2")
    private String address2;

    @Expose
    @SerializedName("locality")
    private String locality;

    @Expose
    @SerializedName("administrativeArea")
    private String administrativeArea;

    /**
     * Country code, postal code and phone number are kept as raw strings; no format or length is
     * enforced here.
     */
    @Expose
    @SerializedName("countryCode")
    private String countryCode;

    @Expose
    @SerializedName("postalCode")
    private String postalCode;

    @Expose
    @SerializedName("phoneNumber")
    private String phoneNumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getAdministrativeArea() {
        return administrativeArea;
    }

    public void setAdministrativeArea(String administrativeArea) {
        this.administrativeArea = administrativeArea;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
