package com.beltera.mcs.http;

/**
 * How the card app's connections to the card server are secured, by the number that the
 * configuration gives (app_connectionAuthMode_value): 0 plain, 1 the server certificate checked by
 * the platform, 2 the server's public keys pinned. The same modes stand under the names the
 * server configuration uses (NO_SSL, SSL, SSL_PINNING, PINNED_HOSTS).
 */
public enum HttpAuthModeEnum {
    NONE(0),
    NO_SSL(0),
    CERTIFICATE(1),
    SSL(1),
    PUBLIC_KEY_PINNING(2),
    SSL_PINNING(2),
    PINNED_HOSTS(2),
    NETWORK(3);

    private final int value;

    HttpAuthModeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
