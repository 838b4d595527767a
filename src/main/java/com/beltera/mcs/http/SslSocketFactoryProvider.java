/*
 * Builds TLS socket factories that either trust exactly what the platform's default trust manager
 * trusts or add a public-key pin check on top of it. Both paths take the first X509 trust manager
 * from the default TrustManagerFactory, loaded with the system key store, and install a trust
 * manager in a new TLS context. Any GeneralSecurityException during setup makes the method return
 * null, so callers must handle a null factory.
 */
package com.beltera.mcs.http;

import android.content.Context;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Socket factories for the card services' HTTPS connections.
 * - certificate mode: the platform's trusted certificates;
 * - public key pinning: the platform's checks plus one more, that some certificate of the server's
 *   chain has a public key whose SHA-256 (base64, optionally written "sha256/...") is one of the pins.
 * Null when the platform has no TLS context.
 */
public final class SslSocketFactoryProvider {

    private SslSocketFactoryProvider() {
    }

    public static SSLSocketFactory getSocketFactory(Context context) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a null random source lets
            // the platform choose its own.
            sslContext.init(null, new TrustManager[]{platformTrustManager()}, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    public static SSLSocketFactory getPinnedSocketFactory(String[] pins) {
        try {
            final X509TrustManager platform = platformTrustManager();
            final Set<String> pinSet = new HashSet<>();
            if (pins != null) {
                for (String pin : pins) {
                    if (pin != null) {
                        // Pins are normalized: the 7-character "sha256/" prefix is cut off and
                        // whitespace is trimmed, so "sha256/abc= " and "abc=" both store "abc=".
                        // Null entries are skipped.
                        pinSet.add(pin.startsWith("sha256/") ? pin.substring(7).trim() : pin.trim());
                    }
                }
            }
            X509TrustManager pinning = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    platform.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // The platform's chain check runs first, so a pin match never makes up for a
                    // chain the platform rejects.
                    platform.checkServerTrusted(chain, authType);
                    // With no pins (a null array, or only null entries), the platform check alone
                    // decides.
                    if (pinSet.isEmpty()) {
                        return;
                    }
                    // Any certificate in the chain may match, whether leaf, intermediate or root,
                    // so pinning a CA's key accepts every server whose chain includes that CA.
                    for (X509Certificate certificate : chain) {
                        if (pinSet.contains(publicKeyPin(certificate))) {
                            return;
                        }
                    }
                    // Throwing here fails the TLS handshake.
                    throw new CertificateException("No certificate of the server matches a pinned key");
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return platform.getAcceptedIssuers();
                }
            };
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{pinning}, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private static String publicKeyPin(X509Certificate certificate) throws CertificateException {
        try {
            // Hashes the encoded public key (its X.509 SubjectPublicKeyInfo form) and
            // Base64-encodes it without line breaks, so it compares equal to the stored pin
            // strings.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded());
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A missing SHA-256 implementation becomes a CertificateException, which fails the
            // handshake.
            throw new CertificateException(e);
        }
    }

    private static X509TrustManager platformTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's installed certificate authorities.
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        // Reached only when the default factory returns no X509 manager; both callers then return
        // null.
        throw new GeneralSecurityException("No X509 trust manager");
    }
}
