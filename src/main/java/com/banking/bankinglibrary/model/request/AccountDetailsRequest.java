/*
 * Fetches account details for one customer of one financial institution using method type 2, which
 * the switch in AccessTokenRequest treats as GET. Headers come from GatewayServiceRequest and may
 * gain a no-cache directive and BMA headers. The response handler is given the customer ID that
 * also appears in the URL.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.Map;

import events.AppSession;

import handlers.AccountDetailsResponseHandler;
import handlers.ResponseHandler;

public class AccountDetailsRequest extends GatewayServiceRequest {
    /**
     * Set only through the one-argument constructor; the no-argument constructor leaves it false.
     */
    private boolean mIsClearCacheRequest;

    public AccountDetailsRequest() {
        setMethodType(2);
    }

    public AccountDetailsRequest(boolean pIsClearCacheRequest) {
        setMethodType(2);
        mIsClearCacheRequest = pIsClearCacheRequest;
    }


    private Map<String, String> addExtraHeaders(Map<String, String> pHeaders) {
        AccountDetailsInfoObj infoObject = (AccountDetailsInfoObj) mBaseInfoObj;

        // Adds the cache-control header with the no-cache value only for requests built as
        // clear-cache requests.
        if (mIsClearCacheRequest) {
            pHeaders.put(Utils.getString(R.string.cache_control), Utils.getString(R.string.no_cache));
        }
        // Whether BMA headers are added depends on the session-wide flag, and their content
        // depends on whether the retail TIN is selected in the info object.
        if (AppSession.getInstance().bmaEnabled) {
            super.addBMAHeaders(pHeaders, infoObject.isRetailTinSelected());
        }
        return pHeaders;
    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException,
            GWSecurityException, SecureVaultException {
        Map<String, String> headers = super.getRequestHeaders();
        return addExtraHeaders(headers);
    }


    @Override
    public ResponseHandler getResponseHandler(String strResponse) {
        AccountDetailsResponseHandler responseHandler = new AccountDetailsResponseHandler();
        // The handler is given the same customer ID that getURL puts in the path.
        responseHandler.customerId = ((AccountDetailsInfoObj) mBaseInfoObj).getFICustomerId();
        return responseHandler;

    }

    @Override
    public String getURL() {
        AccountDetailsInfoObj infoObject = (AccountDetailsInfoObj) mBaseInfoObj;
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(Utils.getFormattedString(R.string.accounts_detail_url, infoObject.getFIID(), infoObject.getFICustomerId()));
        return mStrBaseUrl + urlBuilder.toString();
    }
}
