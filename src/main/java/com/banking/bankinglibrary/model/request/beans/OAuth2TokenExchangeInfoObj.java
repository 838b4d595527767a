package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.mcw.MCWTransaction;

/**
 * A request of the mobile cash service: the withdrawal it is for. The service first exchanges the
 * user's session for a token of the ATM service, then starts the withdrawal with it.
 */
public class OAuth2TokenExchangeInfoObj extends BaseInfoObj {

    /** The request type of the mobile cash requests. */
    public static final int REQUEST_TYPE = 1801;

    private MCWTransaction transaction;
    /** The ATM service's token, once the exchange gave one. */
    private String accessToken;

    public OAuth2TokenExchangeInfoObj() {
        super(REQUEST_TYPE);
    }

    public MCWTransaction getTransaction() {
        return transaction;
    }

    public void setTransaction(MCWTransaction transaction) {
        this.transaction = transaction;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
