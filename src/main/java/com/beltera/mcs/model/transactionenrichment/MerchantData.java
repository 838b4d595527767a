/*
 * Describes a merchant as Gson reads it from JSON: contact and display strings, a list of
 * neighborhood names, and three nested objects, MerchantAddress, MerchantHour and
 * MerchantLocation, each filled from its own sub-object. No checks are made, so an absent key
 * leaves its field null. The getters hand back the stored objects and list themselves rather than
 * copies. MerchantLocation's getters can return null for a value that is present in the JSON, so
 * location values should be read through those getters.
 */
package com.beltera.mcs.model.transactionenrichment;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MerchantData {
    @Expose
    @SerializedName("address")
    private MerchantAddress address;

    @Expose
    @SerializedName("email")
    private String email;

    /**
     * Gson maps the nested hours object by the capitalized day keys declared in MerchantHour; an
     * hours object that spells its keys any other way leaves every day null.
     */
    @Expose
    @SerializedName("hours")
    private MerchantHour hours;

    @Expose
    @SerializedName("location")
    private MerchantLocation location;

    @Expose
    @SerializedName("logoURL")
    private String logoURL;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("paymentServiceProvider")
    private String paymentServiceProvider;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("purchasedService")
    private String purchasedService;

    @Expose
    @SerializedName("storeNumber")
    private String storeNumber;

    @Expose
    @SerializedName("url")
    private String url;

    /**
     * The explicit null initializer matches the default. When the key is absent Gson leaves the
     * field alone, so callers get null rather than an empty list and must check before iterating.
     */
    @Expose
    @SerializedName("neighborhood")
    private List<String> neighborhood = null;

    public MerchantAddress getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public MerchantHour getHours() {
        return hours;
    }

    public MerchantLocation getLocation() {
        return location;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public String getName() {
        return name;
    }

    public List<String> getNeighborhood() {
        return neighborhood;
    }

    public String getPaymentServiceProvider() {
        return paymentServiceProvider;
    }

    public String getPhone() {
        return phone;
    }

    public String getPurchasedService() {
        return purchasedService;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    public String getUrl() {
        return url;
    }

    public void setAddress(MerchantAddress address) {
        this.address = address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHours(MerchantHour hours) {
        this.hours = hours;
    }

    public void setLocation(MerchantLocation location) {
        this.location = location;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeighborhood(List<String> neighborhood) {
        this.neighborhood = neighborhood;
    }

    public void setPaymentServiceProvider(String paymentServiceProvider) {
        this.paymentServiceProvider = paymentServiceProvider;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPurchasedService(String purchasedService) {
        this.purchasedService = purchasedService;
    }

    public void setStoreNumber(String storeNumber) {
        this.storeNumber = storeNumber;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
