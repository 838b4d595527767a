/*
 * Holds the card values that go into push-provisioning pass-through data in final fields set once
 * by the constructor, so an instance can't change after it is made. Gson writes each field under
 * its @SerializedName key.
 */
package com.beltera.mcs.model.pushprovisioning;

import com.google.gson.annotations.SerializedName;

/** The card part of the push provisioning pass-through data. */
public class PassThruCardDataFromApp {
    @SerializedName("paymentAccountReference")
    private final String paymentAccountReference;
    @SerializedName("cardId")
    private final String cardId;
    @SerializedName("tokenId")
    private final String tokenId;

    public PassThruCardDataFromApp(String paymentAccountReference, String cardId, String tokenId) {
        this.paymentAccountReference = paymentAccountReference;
        this.cardId = cardId;
        this.tokenId = tokenId;
    }

    public String getPaymentAccountReference() {
        return paymentAccountReference;
    }

    public String getCardId() {
        return cardId;
    }

    public String getTokenId() {
        return tokenId;
    }
}
