package com.beltera.mcs.http;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;

/**
 * The cookies that the card server set on this device (the session's), kept by the process's
 * cookie handler; signing out drops them by name.
 */
public final class HttpCache {

    private static HttpCache instance;

    private HttpCache() {
    }

    public static synchronized HttpCache getInstance() {
        if (instance == null) {
            instance = new HttpCache();
        }
        return instance;
    }

    /** Drops every cookie of the given name. */
    public void remove(String name) {
        CookieHandler handler = CookieHandler.getDefault();
        if (!(handler instanceof CookieManager) || name == null) {
            return;
        }
        CookieManager manager = (CookieManager) handler;
        for (HttpCookie cookie : manager.getCookieStore().getCookies()) {
            if (name.equals(cookie.getName())) {
                manager.getCookieStore().remove(null, cookie);
            }
        }
    }
}
