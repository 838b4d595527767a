/*
 * Collects the OAuth fields in a sorted map, builds a GET message from them, signs it with the
 * consumer and token secrets, then adds the signature and returns the Authorization header.
 * Nothing is kept between calls, and any signing failure comes back as GWSecurityException.
 */
package signing;

import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.oauthauxclasses.SignatureMethodType;
import com.banking.bankinglibrary.utils.RequestHeaders;
import com.banking.bankinglibrary.utils.Utils;

import net.oauth.OAuth;
import net.oauth.OAuthMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oauth.OAuthUtils;

/**
 * Builds the OAuth 1.0 Authorization header that signs a request of the signed-in session: the
 * app's consumer key and secret with the session's token and secret, over the URL (a path is
 * taken on the app's base URL) and the request's sequence number.
 */
public final class SignatureHelper {

    private SignatureHelper() {
    }

    public static String createSignature(String consumerKey, String consumerSecret, String token,
                                         String tokenSecret, int sequenceNumber, String url)
            throws GWSecurityException {
        // Only the URL is checked for null here.
        if (url == null) {
            throw new GWSecurityException("Missing method input parameters");
        }
        // A full URL is signed as given, while any other value, such as a bare path, goes through
        // RequestHeaders.buildUrl first.
        String signedUrl = url.contains("://") ? url : RequestHeaders.buildUrl(url);
        SignatureMethodType type = Utils.isSha256Enabled()
                ? SignatureMethodType.HMAC_SHA_256 : SignatureMethodType.HMAC_SHA_1;

        // TreeMap keeps the names sorted, so the entries go to the message in that order.
        Map<String, String> parameters = new TreeMap<String, String>();
        parameters.put("oauth_consumer_key", consumerKey);
        parameters.put("oauth_nonce", OAuthUtils.generateNonce());
        parameters.put("oauth_signature_method", type.getValue());
        // The timestamp is in whole seconds, so 123456789 ms gives "123456".
        parameters.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        parameters.put("oauth_version", "1.0");
        parameters.put("xoauth_sequence_number", String.valueOf(sequenceNumber));
        OAuthUtils.addParameters(token, null, parameters);

        List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(parameters.entrySet());
        OAuthMessage message = new OAuthMessage("GET", signedUrl, entries);
        try {
            // A null token secret is signed as "", and the method here must match the message's
            // "GET".
            String signature = OAuthUtils.getSignature("GET", message, consumerSecret,
                    tokenSecret != null ? tokenSecret : "");
            // The signature is added only after signing, so it is not part of what it signs.
            message.addParameter(new OAuth.Parameter("oauth_signature", signature));
            return OAuthUtils.getAuthorizationHeader(message, OAuthUtils.realm);
        } catch (Exception e) {
            // Any failure in signing or building the header is wrapped, keeping the cause.
            throw new GWSecurityException(e);
        }
    }
}
