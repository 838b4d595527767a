/*
 * Builds the method type 2 request for the RDC check history of the cached customer, with a URL
 * formatted from the fiid and the customer id. The headers take the RDC session id from the
 * RDCTransactionInfoObj when it is non-empty. They always get BMA headers, with no check of the
 * cache's BMA flag.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.RDCTransactionInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import cache.DataCache;

import handlers.RDCTransactionResponseHandler;
import handlers.ResponseHandler;

import java.net.UnknownHostException;
import java.util.Map;

public class RDCTransactionRequest extends GatewayServiceRequest {


    public RDCTransactionRequest() {
        setMethodType(2);
    }

    @Override
    public Map<String, String> getRequestHeaders() throws GWSecurityException, SecureVaultException, UnknownHostException {
        Map<String, String> requestHeaders = super.getRequestHeaders();
        // The info object must be an RDCTransactionInfoObj, or this cast throws
        // ClassCastException.
        RDCTransactionInfoObj rdcCheckInfoObj = (RDCTransactionInfoObj) mBaseInfoObj;
        String sessionId = rdcCheckInfoObj.getRDCSessionId();
        if (sessionId != null && sessionId.length() > 0) {
            requestHeaders.put(Utils.getString(R.string.rdc_session_id), sessionId);
        }
        addBMAHeaders(requestHeaders);

        return requestHeaders;
    }

    @Override
    public ResponseHandler getResponseHandler(String xmlAsString) {
        return new RDCTransactionResponseHandler();
    }

    @Override
    public String getURL() {
        String url = Utils.getFormattedString(R.string.rdc_get_rdc_check_history_url, Utils.getString(R.string.fiid),
                DataCache.getInstance().getCustomerId());

        return mStrBaseUrl + url;
    }

}
