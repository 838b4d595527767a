package com.beltera.mcs.model.pushprovisioning;

import com.google.gson.annotations.SerializedName;

/**
 * The pass-through field the app hands to the wallet: its kind and the base64 JSON of the wallet
 * part and of the card part.
 */
public class PassThruFromApp {
    @SerializedName("type")
    private final String type;
    @SerializedName("walletApp")
    private final String walletApp;
    @SerializedName("cardData")
    private final String cardData;

    public PassThruFromApp(String type, String walletApp, String cardData) {
        this.type = type;
        this.walletApp = walletApp;
        this.cardData = cardData;
    }

    public String getType() {
        return type;
    }

    public String getWalletApp() {
        return walletApp;
    }

    public String getCardData() {
        return cardData;
    }
}
