/*
 * Builds the request that sends one check's details, held in an RDCCheckInfoObj, to the RDC
 * image-processing endpoint with method type 1. The body is the serialized info object. The
 * headers add BMA headers when the cache reports BMA on, plus the RDC session id when one is
 * present. The URL is built from the fiid, the cached customer id and the check's account id. Each
 * override casts mBaseInfoObj, so the base info object must be an RDCCheckInfoObj before any of
 * them runs.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.RDCCheckInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import cache.DataCache;

import handlers.RDCFrontCheckResponseHandler;
import handlers.ResponseHandler;

import java.net.UnknownHostException;
import java.util.Map;

/**
 * A request that posts check details to the RDC image processing endpoint.
 */
public class RDCFrontCheckRequest extends GatewayServiceRequest {

    public RDCFrontCheckRequest() {
        setMethodType(1);
    }

    @Override
    public String getRequestBody() throws Exception {
        return serialize((RDCCheckInfoObj) mBaseInfoObj);
    }

    @Override
    public Map<String, String> getRequestHeaders() throws GWSecurityException, SecureVaultException, UnknownHostException {
        Map<String, String> requestHeaders = super.getRequestHeaders();
        if (DataCache.getInstance().isBmaEnabled()) {
            addBMAHeaders(requestHeaders);
        }
        String sessionId = ((RDCCheckInfoObj) mBaseInfoObj).getRDCSessionId();
        // A null or empty session id leaves the header out rather than sending a blank value.
        if (sessionId != null && sessionId.length() > 0) {
            requestHeaders.put(Utils.getString(R.string.rdc_session_id), sessionId);
        }
        return requestHeaders;
    }

    @Override
    public ResponseHandler getResponseHandler(String xmlAsString) {
        return new RDCFrontCheckResponseHandler();
    }


    @Override
    public String getURL() {
        RDCCheckInfoObj rdcCheckInfoObj = (RDCCheckInfoObj)mBaseInfoObj;
        String url = Utils.getFormattedString(R.string.rdc_image_process_url, Utils.getString(R.string.fiid), DataCache.getInstance().getCustomerId(),
                rdcCheckInfoObj.getAccountId());

        return mStrBaseUrl + url;
    }
}
