/*
 * Builds a bill pay GET (method type 2) of the payees list. Its URL takes no bean values, only the
 * resource path appended to the base URL. BillPayDataResponseHandler turns the answer into a
 * PayeeDataContainer.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.utils.Utils;

import handlers.ResponseHandler;
import handlers.BillPayDataResponseHandler;

/**
 * GET request for the user's payees.
 */
public class PayeeRequest extends BillPayBaseRequest {

    public PayeeRequest() {
        setMethodType(2);
    }

    @Override
    public String getURL() {
        return mStrBaseUrl + Utils.getString(R.string.bill_pay_payees_url);
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new BillPayDataResponseHandler(PayeeDataContainer.class);
    }
}
