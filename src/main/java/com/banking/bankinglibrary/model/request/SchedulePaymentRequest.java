/*
 * Builds the bill-pay request that schedules a payment, using method type 1, a body serialized
 * from the SchedulePaymentInfoObj and a fixed path appended to the base URL.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.SchedulePaymentInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.ResponseHandler;
import handlers.SchedulePaymentResponseHandler;

public class SchedulePaymentRequest extends BillPayBaseRequest {

   /**
    * This is resolved once, when the class loads, so the string resource must be readable at that
    * point.
    */
   private static final String PAYMENT_URL = Utils.getString(R.string.scheduled_bill_payment_url);

    public SchedulePaymentRequest() {
        setMethodType(1);
    }

    @Override
    public String getRequestBody() throws Exception {
       return serialize((SchedulePaymentInfoObj) mBaseInfoObj);
    }

    @Override
    public ResponseHandler getResponseHandler(String xmlAsString) {
        return new SchedulePaymentResponseHandler();
    }

    @Override
    public String getURL() {
        return mStrBaseUrl + PAYMENT_URL;
    }
}
