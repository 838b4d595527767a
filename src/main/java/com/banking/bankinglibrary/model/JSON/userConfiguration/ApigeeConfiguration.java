package com.banking.bankinglibrary.model.JSON.userConfiguration;

/**
 * The paths of the API gateway's OAuth2 tokens: the user's auth token and the application token.
 */
public class ApigeeConfiguration {

    private String authToken;
    private String applicationToken;

    public String getAuthToken() {
        return authToken;
    }

    public String getApplicationToken() {
        return applicationToken;
    }
}
