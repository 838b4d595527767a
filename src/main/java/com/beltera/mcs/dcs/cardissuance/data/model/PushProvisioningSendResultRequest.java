/*
 * Carries the outcome of adding a card to a wallet as a plain mutable bean: six string values,
 * each written and read through its own setter and getter with no checks, so any value never set
 * stays null. Being Serializable, its fields must remain serializable types.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;

/**
 * The result of adding a new card to a wallet, sent to the card server.
 */
public class PushProvisioningSendResultRequest implements Serializable {

    /**
     * Network and wallet types are free strings rather than enums, stored exactly as the caller
     * passes them.
     */
    private String paymentNetworkType;
    private String walletType;
    private String userWalletId;
    /**
     * Neither results nor resultCode is parsed here; both stay strings.
     */
    private String results;
    private String resultCode;
    private String provisioningToken;

    public String getPaymentNetworkType() {
        return paymentNetworkType;
    }

    public void setPaymentNetworkType(String paymentNetworkType) {
        this.paymentNetworkType = paymentNetworkType;
    }

    public String getWalletType() {
        return walletType;
    }

    public void setWalletType(String walletType) {
        this.walletType = walletType;
    }

    public String getUserWalletId() {
        return userWalletId;
    }

    public void setUserWalletId(String userWalletId) {
        this.userWalletId = userWalletId;
    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getProvisioningToken() {
        return provisioningToken;
    }

    public void setProvisioningToken(String provisioningToken) {
        this.provisioningToken = provisioningToken;
    }
}
