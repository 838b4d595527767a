/*
 * Builds the JSON request, method type 2 with a null body, that fetches unsecure configuration; it
 * extends BaseRequestCreator rather than GatewayServiceRequest. getURL picks the epoxy config URL
 * when the epoxyLoginConfigEnabled preference is true, and marks the request as epoxy. Otherwise
 * it picks the versioned URL, built from the fiid and the cached user id. getRequestHeaders starts
 * from the common headers, adds an OAuth authorization value and a JSON accept header, and calls
 * getURL itself to decide whether the epoxy headers apply.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;

import cache.DataCache;

import handlers.ResponseHandler;

import confighandlers.UnSecureConfigResponseHandler;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Map;

import app.banking.helpers.AppNameProvider;
import app.banking.helpers.PrefsStore;

public class UnSecureConfigRequest extends BaseRequestCreator {

    public UnSecureConfigRequest() {
        setMethodType(2);
        setContentType("application/json");
    }

    @Override
    public String getRequestBody() throws IOException {
        return null;
    }

    @Override
    public ResponseHandler getResponseHandler(String xmlAsString) {
        return new UnSecureConfigResponseHandler();
    }

    public void addHeadersForEpoxyLoginAPI(Map<String, String> headers) {
        // Unlike the secure variant, institutionId here is the raw fiid string, and no session id
        // is added.
        headers.remove(Utils.getString(R.string.intuit_tid));
        headers.put("institutionId", Utils.getString(R.string.fiid));
        headers.put(Utils.getString(R.string.transactionId), Utils.getTransactionId());
        headers.put(Utils.getString(R.string.callingAppId), AppNameProvider.getAppName());
        headers.put("appId", AppNameProvider.getAppName());
    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException, GWSecurityException {
        Map<String, String> headers = getCommonHeaders();
        headers.put(Utils.getString(R.string.authorization), "OAuth");
        headers.put(Utils.getString(R.string.accept), "application/json");

        // Because the check goes through the URL, the preference is read again on every header
        // build, and this call also sets the epoxy flag as a side effect.
        if (getURL().contains(Utils.getString(R.string.epoxy_unsecure_config_and_login_page_url))) {
            addHeadersForEpoxyLoginAPI(headers);
        }
        return headers;
    }

    @Override
    public String getURL() {
        String url;
        if (PrefsStore.getBoolean("epoxyLoginConfigEnabled")) {
            url = Utils.getString(R.string.epoxy_unsecure_config_and_login_page_url);
            setEpoxyRequest(true);
        } else {
            url = Utils.getFormattedString(R.string.unsecure_config_url_v3, Utils.getString(R.string.fiid), DataCache.getInstance().getUserId());
        }
        return mStrBaseUrl + url;
    }
}
