/*
 * Cancels a payment with a bodiless DELETE to that payment's URL. The payment id comes from the
 * CancelPaymentInfoObj, which must be passed to setBaseInfoObj before getURL or getRequestHeaders
 * is called.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.CancelPaymentInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.ResponseHandler;
import handlers.BillPayDataResponseHandler;

/**
 * DELETE request that cancels a scheduled payment.
 */
public class CancelPaymentRequest extends BillPayBaseRequest {

    public CancelPaymentRequest() {
        setMethodType(3);
    }

    @Override
    public String getURL() {
        // Any other bean type fails this cast. The id goes into the resource string as given, with
        // no URL encoding.
        return mStrBaseUrl + Utils.getFormattedString(R.string.bill_pay_payment_url,
                ((CancelPaymentInfoObj) mBaseInfoObj).getPaymentId());
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        // No data class is given, because a cancel has no container to read.
        return new BillPayDataResponseHandler(null);
    }
}
