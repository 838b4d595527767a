package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.RequestHeaders;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import events.AppSession;

/**
 * A request to the bank's gateway. Its headers are the signed headers of RequestHeaders, which
 * sign the request URL once the user is logged in; each request takes the next sequence number.
 */
public abstract class GatewayServiceRequest extends BaseRequestCreator {

    private static final AtomicInteger sequenceNumber = new AtomicInteger();

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException,
            GWSecurityException, SecureVaultException {
        String url = getURL();
        // The signed path is the URL after the base URL.
        String path = url.startsWith(mStrBaseUrl) ? url.substring(mStrBaseUrl.length()) : url;
        return RequestHeaders.buildSignedHeaders(sequenceNumber.incrementAndGet(), path);
    }

    /**
     * Adds the business (BMA) user's auth id.
     */
    public void addBMAHeaders(Map<String, String> headers) {
        String authId = AppSession.getInstance().authId;
        if (authId != null) {
            headers.put("intuit_authid", authId);
        }
    }

    /**
     * A retail tax id selects the user's personal accounts, which are not asked for under the
     * business auth id.
     */
    public void addBMAHeaders(Map<String, String> headers, boolean retailTinSelected) {
        if (!retailTinSelected) {
            addBMAHeaders(headers);
        }
    }
}
