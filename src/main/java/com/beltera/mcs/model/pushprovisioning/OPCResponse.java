/*
 * Holds the fields of a JSON reply that Gson maps by the names in each SerializedName annotation,
 * with plain getters and setters that do no checks or conversion. Every field carries Expose, so a
 * Gson instance built with excludeFieldsWithoutExposeAnnotation still reads and writes all of
 * them. A key absent from the JSON leaves the matching field null. The nested userAddress object
 * is mapped by the BillingAddress type in the same way.
 */
package com.beltera.mcs.model.pushprovisioning;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OPCResponse {
    @Expose
    @SerializedName("cardNetwork")
    private String cardNetwork;

    @Expose
    @SerializedName("cardholderName")
    private String cardholderName;

    @Expose
    @SerializedName("displayName")
    private String displayName;

    @Expose
    @SerializedName("lastDigits")
    private String lastDigits;

    @Expose
    @SerializedName("opc")
    private String opc;

    @Expose
    @SerializedName("phoneNumber")
    private String phoneNumber;

    @Expose
    @SerializedName("tokenProvider")
    private String tokenProvider;

    /**
     * Filled from a nested JSON object rather than a string. A JSON null or a missing key leaves
     * it null, so callers must check it before reading its parts.
     */
    @Expose
    @SerializedName("userAddress")
    private BillingAddress userAddress;

    public String getCardNetwork() {
        return cardNetwork;
    }

    public String getCardholderName() {
        return cardholderName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLastDigits() {
        return lastDigits;
    }

    public String getOpc() {
        return opc;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getTokenProvider() {
        return tokenProvider;
    }

    public BillingAddress getUserAddress() {
        return userAddress;
    }

    public void setCardNetwork(String cardNetwork) {
        this.cardNetwork = cardNetwork;
    }

    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLastDigits(String lastDigits) {
        this.lastDigits = lastDigits;
    }

    public void setOpc(String opc) {
        this.opc = opc;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setTokenProvider(String tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    public void setUserAddress(BillingAddress userAddress) {
        this.userAddress = userAddress;
    }
}
