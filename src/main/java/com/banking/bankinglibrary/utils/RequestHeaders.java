/*
 * Builds the header maps sent with server requests. buildSecureHeaders adds payment identity
 * headers on top of buildSignedHeaders, and buildHeaders simply delegates to it.
 * buildSignedHeaders and buildUrl share the static baseUrl, which is filled lazily from the
 * base_url resource and then reused. buildDefaultHeaders and buildSsoHeaders sign the SSO
 * signature URL with sequence 0. buildSignedHeaders instead signs the base URL plus the appended
 * path with the caller's sequence number, and only for a logged-in session. Every signature uses
 * the consumer key and secret read from CryptoHelper together with the session's signing key and
 * secret.
 */
package com.banking.bankinglibrary.utils;

import android.text.TextUtils;

import app.banking.helpers.LoginPreferenceKeys;

import app.banking.helpers.AppNameProvider;
import app.banking.helpers.DeviceFeatures;

import vault.CryptoHelper;
import locator.ServiceLocator;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.FICustomerDataContainer;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.di.mobilesdk.exceptions.AppPropertyException;
import com.di.mobilesdk.exceptions.DIException;
import com.intuit.security.SecureVaultException;

import events.AppSession;
import signing.SignatureHelper;

import java.net.UnknownHostException;
import java.util.HashMap;

public final class RequestHeaders {

    /**
     * Null until buildSignedHeaders or buildUrl first runs. After that the cached value is used,
     * so any assignment to this public field changes both the signed URL and the built URL.
     */
    public static String baseUrl;

    public static HashMap buildSecureHeaders(int requestSequenceNum, String appendedUrl)
            throws UnknownHostException, GWSecurityException, SecureVaultException {

        // Any exception from the signed headers propagates before the payment headers are added.
        // Because put replaces existing keys, a payment header key that matches a signed one
        // overwrites it.
        HashMap<String, String> headers = buildSignedHeaders(requestSequenceNum, appendedUrl);

        headers.put(Utils.getString(R.string.intuit_payment_fiid), Utils.getString(R.string.fiid));
        // userGuid and customerId are stored as they are; a HashMap accepts null values.
        headers.put(Utils.getString(R.string.intuit_payment_urid), AppSession.getInstance().userGuid);
        headers.put(Utils.getString(R.string.intuit_payment_cid), AppSession.getInstance().customerId);
        headers.put(Utils.getString(R.string.intuit_payment_app_token), Utils.getString(R.string.bill_app_token));

        return headers;
    }

    /** The headers of a payment service request: the same as buildSecureHeaders. */
    public static HashMap buildHeaders(int requestSequenceNum, String appendedUrl)
            throws UnknownHostException, GWSecurityException, SecureVaultException {
        return buildSecureHeaders(requestSequenceNum, appendedUrl);
    }

    /**
     * Builds the default request headers, including a signed Authorization header.
     *
     * @return HashMap with request headers
     */
    public static HashMap buildDefaultHeaders() {
        HashMap<String, String> headers = new HashMap<>();

        // Request headers
        headers.put("Connection", "Keep-Alive");
        // The guid header is left out entirely when the session has no user guid.
        if (AppSession.getInstance().userGuid != null)
            headers.put("guid", AppSession.getInstance().userGuid);

        String ipAddress = Utils.getIpAddress();
        // With no IP address the header is simply skipped, whereas buildSignedHeaders throws for a
        // non-https base URL.
        if (ipAddress != null)
            headers.put(Utils.getString(R.string.intuit_originatingIp), ipAddress);
        headers.put("diid", Utils.getString(R.string.fiid));
        // A new transaction id is generated on every call.
        headers.put("intuit_tid", Utils.generateTid());
        // The body is sent as plain text.
        headers.put("Content-Type", "text/plain");
        headers.put(Utils.getString(R.string.intuit_appid), AppNameProvider.getAppName());
        headers.put(Utils.getString(R.string.intuit_offeringid), AppNameProvider.getBankingAppName());
        headers.put(Utils.getString(R.string.accept_language), Utils.getLocale().getLanguage());

        CryptoHelper cryptoHelper = ServiceLocator.getCryptoHelper(CryptoHelper.class);
        // A signing failure is only logged. The map is still returned, but without Authorization,
        // user-agent and intuit_sessionId, since those puts come after the signature in the try.
        try {
            // Sign the SSO URL for the Authorization header
            headers.put("Authorization", SignatureHelper.createSignature(
                    cryptoHelper.read(LoginPreferenceKeys.getConsumerKeyKey()),
                    cryptoHelper.read(LoginPreferenceKeys.getConsumerSecretKey()), AppSession.getInstance().signingKey,
                    AppSession.getInstance().signingSecret, 0,
                    Utils.getFormattedString(R.string.sso_signature_url, Utils.getString(R.string.fiid),
                            AppSession.getInstance().userGuid)));
            headers.put("user-agent", Utils.getUserAgent(AppConstants.AppType.MOBILE));
            headers.put("intuit_sessionId", AppSession.getInstance().sessionId);
        }
        catch (Exception e) {
            e.getMessage();
            Utils.logError();
        }

        return headers;
    }

    /**
     * <b>Description : </b> This method will be used to generate signed headers.
     * @param requestSequenceNum sequence number used in the signature
     * @param appendedUrl path appended to the base URL and signed
     * @return HashMap with request headers
     * @throws UnknownHostException when a non-https base URL is used and no IP address is available
     */
    public static HashMap buildSignedHeaders(int requestSequenceNum, String appendedUrl) throws UnknownHostException,
            GWSecurityException, SecureVaultException {
        String baseURL;
        // Initialize the base URL
        if (baseUrl == null) {
            // Lazy initialisation from the base_url resource; later calls reuse the cached value.
            baseUrl = Utils.getString(R.string.base_url);
        }
        baseURL = baseUrl;
        // Request headers
        HashMap headers = new HashMap();
        String url = null;
        try {
            // Only DIException is caught here. The UnknownHostException thrown below is not one,
            // so it reaches the caller.
            headers.put(Utils.getString(R.string.intuit_tid), Utils.generateTid());
            headers.put(Utils.getString(R.string.intuit_appid), AppNameProvider.getAppName());
            headers.put(Utils.getString(R.string.intuit_offeringid), AppNameProvider.getBankingAppName());
            // The client app code distinguishes tablets from phones.
            String isTablet = (DeviceFeatures.isTablet()) ? "ANDRDTBL" : "ANDRD";
            headers.put(Utils.getString(R.string.clientAppCode), isTablet);
            headers.put(Utils.getString(R.string.user_agent), Utils.getUserAgent(AppConstants.AppType.MOBILE));

            if (!baseURL.startsWith("https")) {
                String ipAddress = Utils.getIpAddress();
                if (ipAddress == null)
                    throw new UnknownHostException();
                headers.put(Utils.getString(R.string.intuit_originatingIp), ipAddress);
            }

        } catch (DIException e) {
            Utils.logError();
        }

        if (!TextUtils.isEmpty(appendedUrl)) {
            url = baseURL + appendedUrl;
        } else {
            throw new GWSecurityException("Missing method input parameters");
        }

        AppSession session = AppSession.getInstance();

        // When the session is not logged in, the map holds only the client headers above: no
        // session id and no Authorization.
        if(session.isLoggedIn ){
            if (session.isBusinessUser) {
                // Business users also get company id, role, segment id and auth id, taken from the
                // business profile and the FICustomerDataContainer.
                FICustomerDataContainer fiCustDataContainer = (FICustomerDataContainer) session
                        .getDataContainer(
                                FICustomerDataContainer.class
                                        .getName());

                headers.put("di_bb_companyid", session.businessProfile.getCompanyId());
                headers.put("intuit_ifs_usertype", session.businessProfile.getRole());
                headers.put("di_segmentid", fiCustDataContainer.getSegmentId());
                headers.put("intuit_authid", session.authId);
            }

            headers.put(Utils.getString(R.string.intuit_seesionId), session.sessionId);
            CryptoHelper cryptoHelper = ServiceLocator.getCryptoHelper(CryptoHelper.class);
            // Signing needs an open vault. A closed vault raises SecureVaultException instead of
            // returning unsigned headers.
            if (cryptoHelper.isOpen()) {
                // Sign the full request URL for the Authorization header
                String authorizationSignature = SignatureHelper.createSignature(
                        cryptoHelper.read(LoginPreferenceKeys.getConsumerKeyKey()),
                        cryptoHelper.read(LoginPreferenceKeys.getConsumerSecretKey()), session.signingKey,
                        session.signingSecret, requestSequenceNum, url);
                // The header name comes from a resource here, while the other builders use the
                // literal "Authorization".
                headers.put(Utils.getString(R.string.authorization), authorizationSignature);
            }
            else{
                throw new SecureVaultException("Secure Vault Not Open", null);
            }

        }
        return headers;
    }

    /**
     * Builds the SSO request headers, including a signed Authorization header.
     *
     * @return HashMap with request headers
     */
    public static HashMap buildSsoHeaders() throws GWSecurityException, AppPropertyException {
        // Same base headers as buildDefaultHeaders but without the IP, appid and accept-language
        // headers. There is also no try, so signing exceptions propagate to the caller.
        HashMap<String, String> headers = new HashMap<>();

        // Request headers
        headers.put("Connection", "Keep-Alive");
        if (AppSession.getInstance().userGuid != null)
            headers.put("guid", AppSession.getInstance().userGuid);
        headers.put("diid", Utils.getString(R.string.fiid));
        headers.put("intuit_offeringid", AppNameProvider.getBankingAppName());
        headers.put("intuit_tid", Utils.generateTid());

        // The body is sent as plain text.
        headers.put("Content-Type", "text/plain");
        CryptoHelper cryptoHelper = ServiceLocator.getCryptoHelper(CryptoHelper.class);
        // Signs the SSO signature URL for this user with sequence 0, as in buildDefaultHeaders.
        headers.put("Authorization", SignatureHelper.createSignature(cryptoHelper.read(LoginPreferenceKeys.getConsumerKeyKey()),
                cryptoHelper.read(LoginPreferenceKeys.getConsumerSecretKey()), AppSession.getInstance().signingKey,
                AppSession.getInstance().signingSecret, 0,
                Utils.getFormattedString(R.string.sso_signature_url, Utils.getString(R.string.fiid),
                        AppSession.getInstance().userGuid)));

        headers.put("user-agent", Utils.getUserAgent(AppConstants.AppType.MOBILE));
        headers.put("intuit_sessionId", AppSession.getInstance().sessionId);

        return headers;
    }

    /**
     * Shares the lazily cached baseUrl with buildSignedHeaders and appends the path without
     * checking it.
     */
    public static String buildUrl(String appendedUrl) {
        String baseURL;

        // Initialize the base URL
        if (baseUrl == null) {
            baseUrl = Utils.getString(R.string.base_url);
        }
        baseURL = baseUrl;

        return baseURL + appendedUrl;
    }

}
