/*
 * One class serves four eBill operations, chosen by the runtime type of the bean given to
 * setBaseInfoObj. That call sets the HTTP method. getURL, getRequestBody and getResponseHandler
 * each test the same bean types in turn, so the bean must be set before any of them, and the four
 * sets of checks must stay in step. Ids placed in paths are URL-encoded with Uri.encode.
 */
package com.banking.bankinglibrary.model.request;

import android.net.Uri;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.EBillsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.StopEBillDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ViewEBillDataContainer;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayEBillInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayFileEBillInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayStopEBillInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayViewEBillInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.BillPayDataResponseHandler;
import handlers.ResponseHandler;

/**
 * The eBill requests of the bill payment service:
 * <ul>
 * <li>a bills query (POST .../bills/query, the query in the body), read into EBillsDataContainer;</li>
 * <li>where a bill's document is (GET .../bills/{id}/image), read into ViewEBillDataContainer;</li>
 * <li>stopping a payee's eBills (DELETE .../payees/{id}/ebill), read into StopEBillDataContainer;</li>
 * <li>filing a bill with a new payment status (PUT .../bills/{id}, the status in the body).</li>
 * </ul>
 */
public class EBillRequest extends BillPayBaseRequest {

    @Override
    public void setBaseInfoObj(BaseInfoObj baseInfoObj) {
        super.setBaseInfoObj(baseInfoObj);
        // The bean type picks the method: a bills query posts (1), a stop deletes (3) and a filing
        // puts (4). Anything else, such as a view request, stays a GET (2).
        if (baseInfoObj instanceof BillPayEBillInfoObj) {
            setMethodType(1);
        } else if (baseInfoObj instanceof BillPayStopEBillInfoObj) {
            setMethodType(3);
        } else if (baseInfoObj instanceof BillPayFileEBillInfoObj) {
            setMethodType(4);
        } else {
            setMethodType(2);
        }
    }

    @Override
    public String getRequestBody() throws Exception {
        // A query sends only its inner query object as XML. A filing sends the whole bean.
        if (mBaseInfoObj instanceof BillPayEBillInfoObj) {
            return serialize(((BillPayEBillInfoObj) mBaseInfoObj).getQuery());
        }
        if (mBaseInfoObj instanceof BillPayFileEBillInfoObj) {
            return serialize(mBaseInfoObj);
        }
        // View and stop requests carry no body.
        return null;
    }

    @Override
    public String getURL() {
        if (mBaseInfoObj instanceof BillPayEBillInfoObj) {
            return mStrBaseUrl + Utils.getString(R.string.bill_pay_bills_query_url);
        }
        if (mBaseInfoObj instanceof BillPayViewEBillInfoObj) {
            return mStrBaseUrl + Utils.getFormattedString(R.string.bill_pay_bill_image_url,
                    Uri.encode(((BillPayViewEBillInfoObj) mBaseInfoObj).getBillId()));
        }
        if (mBaseInfoObj instanceof BillPayStopEBillInfoObj) {
            return mStrBaseUrl + Utils.getFormattedString(R.string.bill_pay_payee_ebill_url,
                    Uri.encode(((BillPayStopEBillInfoObj) mBaseInfoObj).getPayeeId()));
        }
        // Any bean that is not a query, view or stop is treated as a filing here. A bean of none
        // of the four types fails this cast.
        return mStrBaseUrl + Utils.getFormattedString(R.string.bill_pay_bill_url,
                Uri.encode(((BillPayFileEBillInfoObj) mBaseInfoObj).getBillId()));
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        if (mBaseInfoObj instanceof BillPayEBillInfoObj) {
            return new BillPayDataResponseHandler(EBillsDataContainer.class);
        }
        if (mBaseInfoObj instanceof BillPayViewEBillInfoObj) {
            return new BillPayDataResponseHandler(ViewEBillDataContainer.class);
        }
        if (mBaseInfoObj instanceof BillPayStopEBillInfoObj) {
            return new BillPayDataResponseHandler(StopEBillDataContainer.class);
        }
        // A filing's answer is read with no data class.
        return new BillPayDataResponseHandler(null);
    }
}
