/*
 * Reads one payment's current state with a bodiless GET. The payment id comes from a
 * GetPaymentInfoObj, and the answer is read as SchedulePaymentConfirmationDataContainer.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.SchedulePaymentConfirmationDataContainer;
import com.banking.bankinglibrary.model.request.beans.GetPaymentInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.ResponseHandler;
import handlers.BillPayDataResponseHandler;

/**
 * GET request for one payment as the payment service holds it now.
 */
public class GetPaymentRequest extends BillPayBaseRequest {

    public GetPaymentRequest() {
        setMethodType(2);
    }

    @Override
    public String getURL() {
        // This is the same payment URL that CancelPaymentRequest uses. Only the method differs:
        // GET here, DELETE there.
        return mStrBaseUrl + Utils.getFormattedString(R.string.bill_pay_payment_url,
                ((GetPaymentInfoObj) mBaseInfoObj).getPaymentId());
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new BillPayDataResponseHandler(SchedulePaymentConfirmationDataContainer.class);
    }
}
