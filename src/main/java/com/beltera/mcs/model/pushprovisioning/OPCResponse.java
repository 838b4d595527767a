package com.beltera.mcs.model.pushprovisioning;

import rb.a_2;
import rb.c_2;

/**
 * Plain holder with no checks: every field stays null until its setter runs, and no getter
 * substitutes a default. Strings are kept exactly as set, so an empty value stays empty rather
 * than becoming null.
 */
public class OPCResponse {
    @a_2
    @c_2("cardNetwork")
    private String cardNetwork;

    @a_2
    @c_2("cardholderName")
    private String cardholderName;

    @a_2
    @c_2("displayName")
    private String displayName;

    @a_2
    @c_2("lastDigits")
    private String lastDigits;

    @a_2
    @c_2("opc")
    private String opc;

    @a_2
    @c_2("phoneNumber")
    private String phoneNumber;

    @a_2
    @c_2("tokenProvider")
    private String tokenProvider;

    /**
     * Held by reference: the getter hands out this same BillingAddress, so changes made by a
     * caller alter this response too.
     */
    @a_2
    @c_2("userAddress")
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
