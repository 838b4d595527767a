/*
 * Reads one FI customer record with a bodiless GET. The URL is filled from the FiCustomerInfoObj's
 * institution id, passed through Utils.formatFiid, and its customer id. The path after the base
 * URL is signed into the gateway headers, and FiCustomerResponseHandler reads the answer.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.FiCustomerInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.FiCustomerResponseHandler;
import handlers.ResponseHandler;

/**
 * GET of the FI customer record of the signed-in user.
 */
public class FiCustomerRequest extends GatewayServiceRequest {

    public FiCustomerRequest() {
        setMethodType(2);
        setContentType("application/json");
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new FiCustomerResponseHandler();
    }

    @Override
    public String getURL() {
        FiCustomerInfoObj infoObj = (FiCustomerInfoObj) mBaseInfoObj;
        // The customer id goes in as given, with no URL encoding.
        return mStrBaseUrl + Utils.getFormattedString(R.string.fi_customer_url,
                Utils.formatFiid(infoObj.getFIID()), infoObj.getFICustomerId());
    }
}
