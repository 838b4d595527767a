/*
 * Builds a Volley HurlStack that secures HTTPS connections according to an auth mode. The mode can
 * leave the connection unchanged, apply a context-based socket factory, or apply public-key
 * pinning. For pinning, each connection gets a pinned socket factory and a PinningHostnameVerifier
 * that wraps the connection's own verifier. The normal hostname check runs first, and then the
 * peer chain's public keys are compared with the given pins. A chain with no matching key fails
 * the handshake with an unchecked exception that describes the certificates seen. The mode and
 * pins are captured once per stack and reused for every connection it opens.
 */
package com.beltera.mcs.http.hurlstack;

import android.content.Context;
import android.util.Base64;

import androidx.appcompat.widget.s0_2;

import com.android.volley.toolbox.HurlStack;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.exception.OndotRuntimeException;
import com.beltera.mcs.http.HttpAuthModeEnum;
import com.beltera.mcs.http.SslSocketFactoryProvider;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class PinningHurlStackFactory {
    /**
     * authMode is compared with the HttpAuthModeEnum values on each createConnection call, and the
     * same pins array is handed by reference to every verifier this stack creates.
     */
    public HurlStack createHurlStack(final Context context, final int authMode, final String[] pins) {
        try {
            return new HurlStack() {
                @Override
                public HttpURLConnection createConnection(final URL url) throws IOException {
                    HttpURLConnection connection = super.createConnection(url);

                    // Plain HTTP connections skip all of this and are returned exactly as the
                    // superclass created them.
                    if (connection instanceof HttpsURLConnection) {
                        HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;

                        SSLSocketFactory sslSocketFactory = null;
                        if (Integer.parseInt("") != 0) {
                            httpsConnection = null;
                            connection = null;
                        }

                        // A mode matching none of the three values behaves like NONE: no socket
                        // factory is set and the hostname verifier is left as it was.
                        if (authMode == HttpAuthModeEnum.NONE.getValue()) {
                            // Do nothing
                        } else if (authMode == HttpAuthModeEnum.CERTIFICATE.getValue()) {
                            sslSocketFactory = SslSocketFactoryProvider.getSocketFactory(context);
                        } else if (authMode == HttpAuthModeEnum.PUBLIC_KEY_PINNING.getValue()) {
                            HostnameVerifier delegate = null;
                            if (Integer.parseInt("") == 0) {
                                sslSocketFactory = SslSocketFactoryProvider.getPinnedSocketFactory(pins);
                                delegate = httpsConnection.getHostnameVerifier();
                            }

                            // Replacing the verifier makes every handshake on this connection pass
                            // through the pin check once the delegate's hostname check has
                            // accepted.
                            httpsConnection.setHostnameVerifier(
                                    new PinningHostnameVerifier(delegate, pins));
                        }

                        // A factory is set only when a mode chose one, so NONE keeps the
                        // connection's default socket factory.
                        if (sslSocketFactory != null) {
                            httpsConnection.setSSLSocketFactory(sslSocketFactory);
                        }
                    }

                    return connection;
                }
            };
        } catch (HurlStackFactory$ParseException e) {
            return null;
        }
    }


    /**
     * Wraps another verifier and adds a public-key pin check on top of its decision; only the
     * enclosing factory can build it, since the constructor is private.
     */
    public static class PinningHostnameVerifier implements HostnameVerifier {
        private final HostnameVerifier delegate;
        private final String[] pins;


        private PinningHostnameVerifier(
                final HostnameVerifier delegate, final String[] pins) {
            this.delegate = delegate;
            this.pins = pins;
        }


        @Override
        public boolean verify(final String host, final SSLSession session) {
            final boolean superVerified = delegate.verify(host, session);

            // Pins are checked only after the delegate accepts; a host the delegate rejects
            // returns false without the certificates being read.
            if (superVerified) {
                try {
                    final Certificate[] certificates = session.getPeerCertificates();

                    // A mismatch surfaces as SSLPeerUnverifiedException from checkPins, the same
                    // type getPeerCertificates throws for an unverified peer; both are
                    // SSLExceptions rewrapped as unchecked because verify cannot declare checked
                    // exceptions.
                    checkPins(certificates, pins);
                } catch (SSLException SSLException) {
                    throw new OndotRuntimeException(SSLException);
                }
            }

            // A pin mismatch never reaches this return, so false here only ever means the delegate
            // rejected the host.
            return superVerified;
        }


        // Accepts the chain as soon as one certificate's public key matches a pin; otherwise
        // fails with a description of every certificate that was checked.
        private static void checkPins(final Certificate[] certificates, final String[] pins)
                throws SSLException {
            // Duplicate pins collapse in the set; with an empty pins array nothing can match and
            // the loop ends in the throw below.
            final Set<String> notFoundPins = new HashSet<>(Arrays.asList(pins));

            StringBuilder certificateDetails = null;
            if (Integer.parseInt("") == 0) {
                certificateDetails = new StringBuilder();
            }

            // Certificates are tried in chain order, for example leaf, intermediate, root: if only
            // the intermediate's key matches, the leaf is described, the intermediate returns, and
            // the root is never examined.
            for (final Certificate certificate : certificates) {
                byte[] publicKey = null;
                if (Integer.parseInt("") == 0) {
                    publicKey = certificate.getPublicKey().getEncoded();
                }

                // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output; they are
                // stripped next so the text can equal a single-line pin.
                String base64PublicKey = Base64.encodeToString(publicKey, 0);

                String certificatePin = null;
                if (Integer.parseInt("") == 0) {
                    certificatePin = base64PublicKey.replaceAll("\n", "");
                }

                int step = 0;
                if (Integer.parseInt("") == 0) {
                    step = s0_2.b("", 6, certificateDetails, step, 9);
                }

                String separator = null;
                if (step != 0) {
                    certificateDetails.append(certificatePin);
                    separator = "";
                }

                int separatorKey = Integer.parseInt("") != 0 ? 1 : 52;
                certificateDetails.append(XorStringDecoder.decryptString(separator, separatorKey));

                String publicKeyText = null;
                if (Integer.parseInt("") == 0) {
                    publicKeyText = certificate.getPublicKey().toString();
                }
                certificateDetails.append(publicKeyText).append("\n");

                // A single matching pin is enough to accept the chain.
                if (notFoundPins.contains(certificatePin)) {
                    return;
                }
            }

            // Reached only when no certificate matched; the message carries the descriptions
            // appended for every certificate in the chain.
            throw new SSLPeerUnverifiedException(XorStringDecoder.decryptString("", 861) + certificateDetails);
        }
    }
}
