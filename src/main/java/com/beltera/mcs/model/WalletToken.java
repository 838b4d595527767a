package com.beltera.mcs.model;

import com.google.android.gms.tapandpay.issuer.TokenInfo;

/**
 * A card's token in the device wallet: its issuer token id, the last four digits of the card (and
 * of the device number), the network that serves it, its state and whether it is the wallet's
 * default.
 */
public class WalletToken {

    private String issuerTokenId;
    private String fpanLastFour;
    private String dpanLastFour;
    private int tokenServiceProvider;
    private int tokenState;
    private boolean defaultToken;

    /** A token as the wallet lists it. */
    public WalletToken(TokenInfo info) {
        this.fpanLastFour = info.getFpanLastFour();
        this.tokenState = info.getTokenState();
        this.defaultToken = info.getIsDefaultToken();
    }

    /** A token whose status the wallet gave for a card of the app. */
    public WalletToken(String issuerTokenId, String fpanLastFour, int tokenServiceProvider, int tokenState, boolean defaultToken) {
        this.issuerTokenId = issuerTokenId;
        this.fpanLastFour = fpanLastFour;
        this.tokenServiceProvider = tokenServiceProvider;
        this.tokenState = tokenState;
        this.defaultToken = defaultToken;
    }

    public String getIssuerTokenId() {
        return issuerTokenId;
    }

    public String getFpanLastFour() {
        return fpanLastFour;
    }

    public String getDpanLastFour() {
        return dpanLastFour;
    }

    public int getTokenServiceProvider() {
        return tokenServiceProvider;
    }

    public int getTokenState() {
        return tokenState;
    }

    public boolean isDefaultToken() {
        return defaultToken;
    }
}
