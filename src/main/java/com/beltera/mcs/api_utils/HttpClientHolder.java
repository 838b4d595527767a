package com.beltera.mcs.api_utils;

import okhttp3.t_2;

public class HttpClientHolder {
    private static t_2 client;

    public static t_2 getClient() {
        if (client == null) {
            client = new t_2();
        }
        return client;
    }
}
