/*
 * Builds a bill pay PUT (4) of a changed payment. The PaymentInfoObj's payment supplies the
 * payment id in the path and, serialised whole by Gson, the JSON body. The answer becomes a
 * SchedulePaymentConfirmationDataContainer.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.SchedulePaymentConfirmationDataContainer;
import com.banking.bankinglibrary.model.request.beans.PaymentInfoObj;
import com.google.gson.Gson;
import com.banking.bankinglibrary.utils.Utils;

import handlers.ResponseHandler;
import handlers.BillPayDataResponseHandler;

/**
 * PUT request that changes a scheduled payment.
 */
public class UpdatePaymentRequest extends BillPayBaseRequest {

    public UpdatePaymentRequest() {
        setMethodType(4);
        setContentType("application/json");
    }

    @Override
    public String getURL() {
        // The bean must be a PaymentInfoObj with a payment set. A null payment throws
        // NullPointerException here and in getRequestBody.
        return mStrBaseUrl + Utils.getFormattedString(R.string.bill_pay_payment_url,
                ((PaymentInfoObj) mBaseInfoObj).getPayment().getPaymentId());
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new BillPayDataResponseHandler(SchedulePaymentConfirmationDataContainer.class);
    }

    /**
     * The changed payment, as JSON.
     */
    @Override
    public String getRequestBody() {
        return new Gson().toJson(((PaymentInfoObj) mBaseInfoObj).getPayment());
    }
}
