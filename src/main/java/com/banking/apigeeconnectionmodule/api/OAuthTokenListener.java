package com.banking.apigeeconnectionmodule.api;

/**
 * Told the outcome of the quick balance OAuth2 token request sent with
 * ApigeeConnection.requestOAuthToken: the token, or the kind of error.
 */
public interface OAuthTokenListener {

    void onTokenReceived(String token);

    void onTokenError(ApigeeConnection.ErrorType errorType);
}
