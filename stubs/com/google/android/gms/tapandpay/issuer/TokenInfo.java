// Stand-in for the Google Pay push-provisioning SDK (play-services-tapandpay, not served; not Google's code): a card token in the wallet.
package com.google.android.gms.tapandpay.issuer;

public class TokenInfo {
    private final String fpanLastFour;
    private final int tokenState;
    private final boolean isDefaultToken;

    public TokenInfo(String fpanLastFour, int tokenState, boolean isDefaultToken) {
        this.fpanLastFour = fpanLastFour;
        this.tokenState = tokenState;
        this.isDefaultToken = isDefaultToken;
    }

    public String getFpanLastFour() {
        return fpanLastFour;
    }

    public int getTokenState() {
        return tokenState;
    }

    public boolean getIsDefaultToken() {
        return isDefaultToken;
    }
}
