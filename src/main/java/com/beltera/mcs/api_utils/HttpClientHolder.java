/*
 * Lazily creates one OkHttpClient on first use and returns that same client on every call.
 */
package com.beltera.mcs.api_utils;

import okhttp3.OkHttpClient;

public class HttpClientHolder {
    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
