package g4;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a single-sign-on request: an HMAC-SHA256, keyed with the consumer secret, over the
 * consumer key, the session token, the device id, the signature version and the url.
 */
public final class SignatureBuilder {

    private SignatureBuilder() {
    }

    /** The Base64 signature, or null when the key or the secret is missing. */
    public static String build(String consumerKey, String consumerSecret, String sessionToken,
                               String deviceId, int version, String url) {
        if (consumerKey == null || consumerSecret == null || consumerSecret.isEmpty()) {
            return null;
        }
        String base = consumerKey + "&" + sessionToken + "&" + deviceId + "&" + version + "&" + url;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(consumerSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
