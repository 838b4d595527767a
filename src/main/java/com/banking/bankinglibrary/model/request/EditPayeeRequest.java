/*
 * Changes a payee with a PUT of a small JSON object to the payee's URL. Both the URL and the body
 * read the BillPayEditPayeeInfoObj, which must be set before sending. The headers are the bill pay
 * secure headers.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeDataContainer;
import com.banking.bankinglibrary.model.request.beans.BillPayEditPayeeInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.JsonObject;

import handlers.BillPayDataResponseHandler;
import handlers.ResponseHandler;

/**
 * PUT request that changes a payee's name and account number; the answer is read as the payee
 * details are.
 */
public class EditPayeeRequest extends BillPayBaseRequest {

    public EditPayeeRequest() {
        setMethodType(4);
        // This overrides BaseRequestCreator's XML default, because the body below is built as a
        // Gson JsonObject rather than through serialize.
        setContentType("application/json");
    }

    @Override
    public String getURL() {
        return mStrBaseUrl + Utils.getFormattedString(R.string.bill_pay_payee_url,
                ((BillPayEditPayeeInfoObj) mBaseInfoObj).getPayeeId());
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new BillPayDataResponseHandler(BillPayPayeeDataContainer.class);
    }

    /**
     * The payee's new details, as JSON.
     */
    @Override
    public String getRequestBody() {
        BillPayEditPayeeInfoObj edit = (BillPayEditPayeeInfoObj) mBaseInfoObj;
        JsonObject body = new JsonObject();
        body.addProperty("payeeName", edit.getPayeeName());
        // addProperty stores a JSON null for a null getter result, so an unset name or number is
        // sent as null rather than left out.
        body.addProperty("payeeAccNumber", edit.getPayeeAccNumber());
        return body.toString();
    }
}
