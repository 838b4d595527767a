/*
 * Builds a bodiless GET to the bill pay user id path, named by its string resource alone.
 * BillPayBaseRequest signs that path after the base URL into the secure headers, and
 * BillPayUserIdResponseHandler reads the answer.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;

import com.banking.bankinglibrary.utils.Utils;

import handlers.ResponseHandler;
import handlers.BillPayUserIdResponseHandler;

/**
 * GET request for the signed-in user's bill pay user id.
 */
public class BillPayUserIdRequest extends BillPayBaseRequest {

    public BillPayUserIdRequest() {
        setMethodType(2);
    }

    @Override
    public String getURL() {
        return mStrBaseUrl + Utils.getString(R.string.bill_pay_user_id_url);
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new BillPayUserIdResponseHandler();
    }
}
