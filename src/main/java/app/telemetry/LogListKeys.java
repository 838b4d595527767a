package app.telemetry;

import com.appmattus.certificatetransparency.internal.loglist.GooglePublicKeyKt;

import java.security.PublicKey;

/**
 * The public key of the certificate transparency log list (Google's), which the report keeps when
 * it is made without one.
 */
final class LogListKeys {

    static final PublicKey GOOGLE_LOG_LIST = GooglePublicKeyKt.getGoogleLogListPublicKey();

    private LogListKeys() {
    }
}
