package com.banking.bankinglibrary.model.request;

import android.net.Uri;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentData;
import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentDataContainer;
import com.banking.bankinglibrary.model.request.beans.BillPayEBillEnrollmentRequestInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.BillPayDataResponseHandler;
import handlers.ResponseHandler;

/**
 * One step of a payee's eBill enrolment: POST .../payees/{payeeId}/ebill/enrollment with the step
 * (the tokens entered) in the body; the answer, the next step or COMPLETE, is kept in the session
 * as EBillEnrollmentDataContainer.
 */
public class EBillEnrollmentRequest extends BillPayBaseRequest {

    public EBillEnrollmentRequest() {
        setMethodType(1);
    }

    private EBillEnrollmentData data() {
        EBillEnrollmentData data = ((BillPayEBillEnrollmentRequestInfoObj) mBaseInfoObj).getEnrollmentData();
        return data == null ? new EBillEnrollmentData("") : data;
    }

    @Override
    public String getRequestBody() throws Exception {
        return serialize(data());
    }

    @Override
    public String getURL() {
        String payeeId = data().getPayeeId();
        return mStrBaseUrl + Utils.getFormattedString(R.string.bill_pay_ebill_enrollment_url,
                Uri.encode(payeeId == null ? "" : payeeId));
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new BillPayDataResponseHandler(EBillEnrollmentDataContainer.class);
    }
}
