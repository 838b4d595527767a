package network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

/**
 * The TLS handshake data a request to the bank's gateway is opened with: the SSL context that
 * makes its sockets and the verifier that checks the server's host name.
 */
public class RequestParams {

    public final SSLContext sslContext;
    public final HostnameVerifier hostnameVerifier;

    public RequestParams(SSLContext sslContext, HostnameVerifier hostnameVerifier) {
        this.sslContext = sslContext;
        this.hostnameVerifier = hostnameVerifier;
    }
}
