/*
 * Sends a bodiless GET to a fixed bill pay path that needs no request bean. The bill pay secure
 * headers sign that path, and BillPayDataResponseHandler reads the answer as
 * FundingAccountsDataContainer.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.FundingAccountsDataContainer;
import com.banking.bankinglibrary.utils.Utils;

import handlers.BillPayDataResponseHandler;
import handlers.ResponseHandler;

/**
 * GET request for the accounts the user can pay bills from.
 */
public class FundingAccountsRequest extends BillPayBaseRequest {

    public FundingAccountsRequest() {
        setMethodType(2);
    }

    @Override
    public String getURL() {
        return mStrBaseUrl + Utils.getString(R.string.bill_pay_funding_accounts_url);
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new BillPayDataResponseHandler(FundingAccountsDataContainer.class);
    }
}
