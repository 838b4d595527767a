/*
 * Builds the method type 2 request for one account's transaction history. getURL stores the info
 * object in mTransactionHistoryInfoObj, then formats the URL from the fiid, an id chosen by the
 * BMA flag and the account id. It then appends the optional date parameters. getRequestHeaders
 * reads that field to pass the retail TIN choice to addBMAHeaders, so getURL must be called first,
 * or the header step finds the field null.
 */
package com.banking.bankinglibrary.model.request;

import android.net.Uri;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.TransactionHistoryInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import cache.DataCache;

import handlers.ResponseHandler;
import handlers.TransactionHistoryResponseHandler;

import java.net.UnknownHostException;
import java.util.Map;

public class TransactionHistoryRequest extends GatewayServiceRequest {

    //Member required to assist in whether retail tin should be used and in building transaction request url.
    private TransactionHistoryInfoObj mTransactionHistoryInfoObj;

    public TransactionHistoryRequest() {
        setMethodType(2);
    }

    @Override
    public Map<String, String> getRequestHeaders() throws GWSecurityException, SecureVaultException, UnknownHostException {
        Map<String, String> headers =  super.getRequestHeaders();
        // BMA headers are added here whatever the cache's BMA flag is; only the retail TIN choice
        // varies.
        addBMAHeaders(headers, mTransactionHistoryInfoObj.isRetailTinSelected());
        return headers;
    }

    @Override
    public ResponseHandler getResponseHandler(String xmlAsString) {
        return new TransactionHistoryResponseHandler();
    }

    @Override
    public String getURL() {
        mTransactionHistoryInfoObj = (TransactionHistoryInfoObj) mBaseInfoObj;

        String userIdForPreParsingURL;
        //in BMA mode the FI customer id is used in the URL instead of the user id.
        final boolean isRetailTinEnabledByUser = DataCache.getInstance().isBmaEnabled();

        if (isRetailTinEnabledByUser) {
            userIdForPreParsingURL = mTransactionHistoryInfoObj.getFiCustomerId();
        } else {
            userIdForPreParsingURL = mTransactionHistoryInfoObj.getUserId();
        }

        String url = Utils.getFormattedString(R.string.transaction_history_url, Utils.getString(R.string.fiid),
                userIdForPreParsingURL, mTransactionHistoryInfoObj.getAccountId());
        // The base URL is prepended before parsing, so the query parameters are placed after the
        // full path.
        Uri.Builder queryBuilder =  Uri.parse(mStrBaseUrl + url).buildUpon();
        // A null date leaves its parameter out; for example, with only startDate set the URL ends
        // in ?startDate=value and has no endDate.
        if (mTransactionHistoryInfoObj.getStartDate() != null) {
            queryBuilder.appendQueryParameter("startDate", mTransactionHistoryInfoObj.getStartDate());
        }
        if (mTransactionHistoryInfoObj.getEndDate() != null) {
            queryBuilder.appendQueryParameter("endDate", mTransactionHistoryInfoObj.getEndDate());
        }
        url = queryBuilder.toString();
        return url;
    }

}
