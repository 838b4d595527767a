/*
 * Reads one eBill with a bodiless GET. The bill id comes from the BillPayGetEBillInfoObj, which
 * must be set first, and BillPayDataResponseHandler reads the answer as BillPayEBillDataContainer.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.BillPayEBillDataContainer;
import com.banking.bankinglibrary.model.request.beans.BillPayGetEBillInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.BillPayDataResponseHandler;
import handlers.ResponseHandler;

/**
 * GET request for one eBill.
 */
public class GetEBillRequest extends BillPayBaseRequest {

    public GetEBillRequest() {
        setMethodType(2);
    }

    @Override
    public String getURL() {
        // This is the same resource string that EBillRequest uses for filing a bill, but here the
        // id is put in without Uri.encode.
        return mStrBaseUrl + Utils.getFormattedString(R.string.bill_pay_bill_url,
                ((BillPayGetEBillInfoObj) mBaseInfoObj).getBillId());
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new BillPayDataResponseHandler(BillPayEBillDataContainer.class);
    }
}
