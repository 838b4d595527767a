package com.beltera.mcs.api;

/**
 * Hands out the card app's client of the card server (the one {@link ApiClient}).
 */
public final class ApiProvider {

    private ApiProvider() {
    }

    public static ApiClient getInstance() {
        return ApiClient.getInstance();
    }

    public static ApiClient get() {
        return getInstance();
    }

    public static ApiClient getApi() {
        return getInstance();
    }
}
