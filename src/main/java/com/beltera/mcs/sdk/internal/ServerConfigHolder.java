/*
 * Process-wide holder for the CardAppServerConfiguration that derives connection details from it.
 * The endpoint URL is split into a base made of protocol plus authority, and a path. The auth mode
 * is chosen from the SSL flag and any pinned public keys. getInstance returns null until
 * initialize runs.
 */
package com.beltera.mcs.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.http.HttpAuthModeEnum;
import com.beltera.mcs.sdk.CardAppServerConfiguration;

import java.net.MalformedURLException;
import java.net.URL;

public class ServerConfigHolder {
    private static ServerConfigHolder instance;
    private CardAppServerConfiguration serverConfiguration;

    public static void initialize(Context context, CardAppServerConfiguration cardAppServerConfiguration) {
        try {
            instance = new ServerConfigHolder(context, cardAppServerConfiguration);
        } catch (CardAppServerConfigManager$NullPointerException e) {}
    }

    private ServerConfigHolder(Context context, CardAppServerConfiguration serverConfiguration) {
        this.serverConfiguration = serverConfiguration;
    }

    public static ServerConfigHolder getInstance(){
        return instance;
    }

    public String getBaseUrl() {
        // A null or empty endpoint, or one that java.net.URL cannot parse, yields null instead of
        // an exception.
        if (TextUtils.isEmpty(serverConfiguration.getEndPoint())) {
            return null;
        }
        try {
            URL urlObject = new URL(serverConfiguration.getEndPoint());
            // The separator between protocol and authority comes from XorStringDecoder. Only the
            // scheme and the authority (host, any port and any user info) are kept; path, query
            // and fragment are dropped.
            return new StringBuilder().append(urlObject.getProtocol()).append(XorStringDecoder.decryptString(" 43",28+30)).append(urlObject.getAuthority()).toString();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public String getEndpointPath(){
        if (TextUtils.isEmpty(serverConfiguration.getEndPoint())) {
            return null;
        }
        try {
            URL urlObject = new URL(serverConfiguration.getEndPoint());
            // Returns only the path part, so the query and fragment are left out. An endpoint with
            // no path gives an empty string.
            return urlObject.getPath();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public String[] getPublicKeys(){
        try {
            return serverConfiguration.getPublicKeys();
        } catch (CardAppServerConfigManager$NullPointerException e) {
            return null;
        }
    }

    public HttpAuthModeEnum getAuthMode() {
        try {
            // Disabling SSL overrides everything else: a configuration with keys but SSL disabled
            // still gets NO_SSL.
            if (serverConfiguration.isDisableSSL()) {
                return HttpAuthModeEnum.NO_SSL;
            }
            HttpAuthModeEnum authMode = HttpAuthModeEnum.SSL;
            // With SSL on, a non-empty key array upgrades the mode to SSL_PINNING. A null or
            // zero-length array stays at plain SSL.
            if (serverConfiguration.getPublicKeys() != null &&
                    serverConfiguration.getPublicKeys().length > 0) {
                authMode = HttpAuthModeEnum.SSL_PINNING;
            }
            return authMode;
        } catch (CardAppServerConfigManager$NullPointerException e) {
            return null;
        }
    }



}
