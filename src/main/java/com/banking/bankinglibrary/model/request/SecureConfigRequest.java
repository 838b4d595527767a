/*
 * Builds the JSON request, method type 2, that fetches secure configuration, choosing between the
 * epoxy endpoint and the versioned config URL according to bmaEnabled. getURL marks the request as
 * epoxy when bmaEnabled is set. getRequestHeaders adds the epoxy headers only if that mark is
 * already on, so getURL must run before getRequestHeaders for an epoxy request to carry them.
 * Every request also carries a JSON accept header and the alternate credential id from
 * BiometricUtils.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.epoxylogin.BiometricUtils;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import cache.DataCache;

import handlers.ResponseHandler;

import confighandlers.SecureConfigResponseHandler;

import java.net.UnknownHostException;
import java.util.Map;

import app.banking.helpers.AppNameProvider;

/**
 * Request to get secure configuration from server.
 */
public class SecureConfigRequest extends GatewayServiceRequest {


    /**
     * This is fixed for the life of the request; the no-argument constructor takes it from
     * Utils.isBmaLoginEnabled().
     */
    private final boolean bmaEnabled;

    public SecureConfigRequest() {
        this(Utils.isBmaLoginEnabled());
    }

    public SecureConfigRequest(boolean bmaEnabled) {
        setMethodType(2);
        setContentType("application/json");
        this.bmaEnabled = bmaEnabled;
    }


    @Override
    public String getURL() {
        return getURL(Utils.getString(R.string.fiid), DataCache.getInstance().getUserId());
    }

    @Override
    public ResponseHandler getResponseHandler(String xmlAsString) {
        return new SecureConfigResponseHandler();
    }

    /**
     * In epoxy mode the fiid and userId arguments are not used.
     */
    public String getURL(String fiid, String userId) {
        String url;
        if (bmaEnabled) {
            url = Utils.getString(R.string.secure_config_epoxy);
            setEpoxyRequest(true);
        } else {
            url = Utils.getFormattedString(R.string.secure_config_url_v3, fiid, userId);
        }

        return mStrBaseUrl + url;
    }

    public void addHeadersForEpoxyLoginAPI(Map<String, String> headers) {
        // The intuit_tid header is dropped and replaced by transaction, app and session ids;
        // institutionId uses the formatted fiid.
        headers.remove(Utils.getString(R.string.intuit_tid));
        headers.put("institutionId", Utils.formatFiid(Utils.getString(R.string.fiid)));
        headers.put(Utils.getString(R.string.transactionId), Utils.getTransactionId());
        headers.put(Utils.getString(R.string.callingAppId), AppNameProvider.getAppName());
        headers.put("appId", AppNameProvider.getAppName());
        headers.put(Utils.getString(R.string.sessionId), DataCache.getInstance().getSessionId());
    }

    @Override
    public Map<String, String> getRequestHeaders() throws GWSecurityException, SecureVaultException, UnknownHostException {
        Map<String, String> headers = super.getRequestHeaders();
        headers.put(Utils.getString(R.string.accept), "application/json");
        headers.put(Utils.getString(R.string.alternate_credentials_id), BiometricUtils.getAlternateCredentialId());

        if (isEpoxyRequest()) {
            addHeadersForEpoxyLoginAPI(headers);
        }
        return headers;
    }
}
