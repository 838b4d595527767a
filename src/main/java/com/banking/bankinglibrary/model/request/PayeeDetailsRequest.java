/*
 * Builds a bill pay GET (method type 2) for one payee. getURL puts the BillPayPayeeInfoObj's payee
 * id into the payee path template, and BillPayDataResponseHandler parses the answer into a
 * BillPayPayeeDataContainer.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeDataContainer;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.ResponseHandler;
import handlers.BillPayDataResponseHandler;

/**
 * GET request for one payee's details.
 */
public class PayeeDetailsRequest extends BillPayBaseRequest {

    public PayeeDetailsRequest() {
        setMethodType(2);
    }

    @Override
    public String getURL() {
        // The bean must be a BillPayPayeeInfoObj, or the cast throws ClassCastException.
        return mStrBaseUrl + Utils.getFormattedString(R.string.bill_pay_payee_url,
                ((BillPayPayeeInfoObj) mBaseInfoObj).getPayeeId());
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new BillPayDataResponseHandler(BillPayPayeeDataContainer.class);
    }
}
