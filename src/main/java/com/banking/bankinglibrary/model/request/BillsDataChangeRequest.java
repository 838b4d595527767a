/*
 * Sends a bodiless GET to a fixed bill pay path. Neither the URL nor the body reads a request
 * bean, so none has to be set. The path after the base URL is signed into the bill pay secure
 * headers, and BillPayDataResponseHandler reads the answer as BillsDataChangeContainer.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.BillsDataChangeContainer;
import com.banking.bankinglibrary.utils.Utils;

import handlers.ResponseHandler;
import handlers.BillPayDataResponseHandler;

/**
 * GET request for the freshness of the payment service's copy of the user's data.
 */
public class BillsDataChangeRequest extends BillPayBaseRequest {

    public BillsDataChangeRequest() {
        setMethodType(2);
    }

    @Override
    public String getURL() {
        return mStrBaseUrl + Utils.getString(R.string.bill_pay_data_change_url);
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new BillPayDataResponseHandler(BillsDataChangeContainer.class);
    }
}
