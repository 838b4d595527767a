package oauth;

import net.oauth.OAuth;
import net.oauth.OAuthMessage;
import net.oauth.OAuthProblemException;
import net.oauth.signature.OAuthSignatureMethod;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * OAuth 1.0 helpers for the sign-in request: nonces, the optional token parameters and the HMAC
 * signature (HMAC-SHA1 or HMAC-SHA256, as the message's oauth_signature_method names).
 */
public final class OAuthUtils {

    /** Sent as xoauth_app_token; the app holds none of its own. */
    public static String appToken;

    /** The realm of the Authorization header; none is sent while it is null. */
    public static String realm;

    private static final SecureRandom random = new SecureRandom();

    private OAuthUtils() {
    }

    public static String generateNonce() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
    }

    /**
     * Adds the token and the verifier to the parameters when they are given.
     */
    public static void addParameters(String token, String verifier, Map<String, String> parameters) {
        if (token != null) {
            parameters.put(OAuth.OAUTH_TOKEN, token);
        }
        if (verifier != null) {
            parameters.put(OAuth.OAUTH_VERIFIER, verifier);
        }
    }

    /**
     * The Authorization header of the message: its protocol parameters, the oauth_ ones and the
     * xoauth_ extension ones (the sign-in credentials), each percent-encoded.
     */
    public static String getAuthorizationHeader(OAuthMessage message, String realm) throws IOException {
        StringBuilder header = new StringBuilder("OAuth ");
        if (realm != null) {
            header.append("realm=\"").append(OAuth.percentEncode(realm)).append('"');
        }
        for (Map.Entry<String, String> parameter : message.getParameters()) {
            String name = parameter.getKey();
            if (name != null && (name.startsWith("oauth_") || name.startsWith("xoauth_"))) {
                if (header.length() > "OAuth ".length()) {
                    header.append(", ");
                }
                header.append(OAuth.percentEncode(name)).append("=\"")
                        .append(OAuth.percentEncode(parameter.getValue())).append('"');
            }
        }
        return header.toString();
    }

    /**
     * The signature of the message's parameters and URL under the given HTTP method, keyed with
     * the consumer secret and the token secret.
     */
    public static String getSignature(String httpMethod, OAuthMessage message, String consumerSecret,
                                      String tokenSecret) throws OAuthProblemException, IOException {
        String algorithm = "HMAC-SHA256".equalsIgnoreCase(message.getSignatureMethod())
                ? "HmacSHA256" : "HmacSHA1";
        try {
            String baseString = OAuthSignatureMethod.getBaseString(
                    new OAuthMessage(httpMethod, message.URL, message.getParameters()));
            String key = OAuth.percentEncode(consumerSecret) + "&" + OAuth.percentEncode(tokenSecret);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm));
            return OAuthSignatureMethod.base64Encode(mac.doFinal(baseString.getBytes(StandardCharsets.UTF_8)));
        } catch (URISyntaxException e) {
            throw new OAuthProblemException(OAuth.Problems.PARAMETER_REJECTED);
        } catch (GeneralSecurityException e) {
            throw new OAuthProblemException(OAuth.Problems.SIGNATURE_METHOD_REJECTED);
        }
    }
}
