/*
 * Builds a bill pay GET (method type 2) of one payee's payments. getURL fills the history path
 * template with the payee id of the BillPayPayeePaymentHistoryInfoObj. BillPayDataResponseHandler
 * reads the answer into a BillPayPayeeHistoryDataContainer.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeHistoryDataContainer;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeePaymentHistoryInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.BillPayDataResponseHandler;
import handlers.ResponseHandler;

/**
 * GET request for the payments to one payee.
 */
public class PayeeHistoryRequest extends BillPayBaseRequest {

    public PayeeHistoryRequest() {
        setMethodType(2);
    }

    @Override
    public String getURL() {
        // Any bean other than a BillPayPayeePaymentHistoryInfoObj makes this cast throw
        // ClassCastException.
        return mStrBaseUrl + Utils.getFormattedString(R.string.bill_pay_payee_history_url,
                ((BillPayPayeePaymentHistoryInfoObj) mBaseInfoObj).getPayeeId());
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new BillPayDataResponseHandler(BillPayPayeeHistoryDataContainer.class);
    }
}
