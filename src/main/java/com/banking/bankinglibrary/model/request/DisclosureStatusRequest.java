package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.config.Disclosure;
import com.banking.bankinglibrary.model.request.beans.DisclosureStatusInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import handlers.NoAnswerResponseHandler;
import handlers.ResponseHandler;

/**
 * The customer's answer to one disclosure of the customer record (PUT, JSON): its type and the
 * status, "Y" accepted or "N" refused.
 */
public class DisclosureStatusRequest extends GatewayServiceRequest {

    public DisclosureStatusRequest() {
        setMethodType(4);
        setContentType("application/json; charset=UTF-8");
    }

    @Override
    public String getURL() {
        Disclosure disclosure = ((DisclosureStatusInfoObj) mBaseInfoObj).getDisclosure();
        return mStrBaseUrl + Utils.getFormattedString(R.string.fi_customer_url, disclosure.getFiid(),
                disclosure.getCustomerId()) + "/disclosures";
    }

    @Override
    public String getRequestBody() {
        DisclosureStatusInfoObj request = (DisclosureStatusInfoObj) mBaseInfoObj;
        Map<String, String> body = new LinkedHashMap<>();
        body.put("type", request.getDisclosure().getType());
        body.put("status", request.getStatus());
        return new Gson().toJson(body);
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        // Nothing of the answer is kept; the disclosure screen goes on with the success alone.
        return new NoAnswerResponseHandler();
    }
}
