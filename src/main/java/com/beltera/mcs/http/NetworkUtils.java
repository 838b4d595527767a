package com.beltera.mcs.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network state as the card screens check it before they send a request. */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** The type of the active connection ("WIFI", "MOBILE" ...), or "" when the device is offline. */
    public static String getConnectionType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getTypeName();
    }

    /** Same as {@link #getConnectionType(Context)}: "" when no network is there. */
    public static String getNetworkStatus(Context context) {
        return getConnectionType(context);
    }

    /** The card server's session id, or "" when there is no session. */
    public static String getSessionId(Context context) {
        String sessionId = CookieSessionManager.getSessionId(context);
        return sessionId != null ? sessionId : "";
    }
}
