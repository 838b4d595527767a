package com.banking.apigeeconnectionmodule.api;

/**
 * Told the outcome of an OAuth2 token exchange sent with ApigeeConnection.sendCbsRequest.
 */
public interface OAuthTokenCallback {

    void onTokenReceived(String accessToken);

    void onTokenFailure(ApigeeConnection.ErrorType errorType);
}
