/*
 * Checks an HTTPS connection's server chain against the platform trust store and then against a
 * fixed set of public key pins. createPlatformTrustExtensions is called first. Its result is
 * passed with a connected HttpsURLConnection to matchPinnedCertificates, which returns one flag
 * per pin and throws PinningException when the chain cannot be read or is not trusted.
 */
package com.torrator.android.dyscan;

import android.net.http.X509TrustManagerExtensions;
import android.util.Base64;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class CertificatePinner {

    public final class PinningException extends Exception {
    }

    public final X509TrustManagerExtensions createPlatformTrustExtensions() throws PinningException {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted CA
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager x509TrustManager = null;
            // The first X509TrustManager returned is the one wrapped.
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            return new X509TrustManagerExtensions(x509TrustManager);
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new PinningException();
        }
    }

    /* Flags which of the pinned SHA-256 public key hashes appear in the trusted server chain. */
    public final boolean[] matchPinnedCertificates(X509TrustManagerExtensions x509TrustManagerExtensions, HttpsURLConnection httpsURLConnection) throws PinningException {
        List trustedChain;
        // Slot i is set when a chain certificate hashes to pin i, in the order the comparisons are
        // written; a chain matching none leaves all three false.
        boolean[] pinMatches = {false, false, false};
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            try {
                Certificate[] serverCertificates = httpsURLConnection.getServerCertificates();
                // Arrays.copyOf retypes the Certificate array as X509Certificate[], which
                // checkServerTrusted requires, and the URL host is passed so the platform check is
                // made for that host. Any trust failure becomes PinningException, so an untrusted
                // chain is never hashed.
                trustedChain = x509TrustManagerExtensions.checkServerTrusted((X509Certificate[]) Arrays.copyOf(serverCertificates, serverCertificates.length, X509Certificate[].class), "RSA", httpsURLConnection.getURL().getHost());
            } catch (CertificateException | SSLPeerUnverifiedException e) {
                throw new PinningException();
            }
            Iterator it = trustedChain.iterator();
            while (it.hasNext()) {
                X509Certificate x509Certificate = (X509Certificate) it.next();
                // One digest is reused for every certificate, so it is reset before each hash.
                messageDigest.reset();
                byte[] encoded = x509Certificate.getPublicKey().getEncoded();
                messageDigest.update(encoded, 0, encoded.length);
                // SHA-256 of the encoded public key, Base64 with NO_WRAP so no newline breaks the
                // string comparison.
                String keyHash = Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP);
                // Each certificate can set at most one slot, and a pin matched by several chain
                // entries simply stays true.
                if ("++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=".equals(keyHash)) {
                    pinMatches[0] = true;
                } else if ("JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=".equals(keyHash)) {
                    pinMatches[1] = true;
                } else if ("NhZyTVrX1ThW8ONkLJQAsDwQzbJ5mrGmzaeyb2jU4OM=".equals(keyHash)) {
                    pinMatches[2] = true;
                }
            }
        } catch (NoSuchAlgorithmException e2) {
        }
        return pinMatches;
    }
}
