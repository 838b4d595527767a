package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.model.request.beans.InitOOBHighRiskInfoObj;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import handlers.P2POOBResponseHandler;
import handlers.ResponseHandler;

/**
 * The out-of-band check of a payment that pay people holds: the numbers the customer can be
 * reached at (OOBDestinationsInfoObj, GET), or the text or call to one of them
 * (InitOOBHighRiskInfoObj, POST, JSON), whose answer names the check's state handle.
 */
public class P2POOBRequest extends GatewayServiceRequest {

    private final boolean init;

    public P2POOBRequest(boolean init) {
        this.init = init;
        setMethodType(init ? 1 : 2);
        if (init) {
            setContentType("application/json; charset=UTF-8");
        }
    }

    @Override
    public String getURL() {
        return mStrBaseUrl + (init ? "p2p/oob/init" : "p2p/oob/destinations");
    }

    @Override
    public String getRequestBody() {
        if (!init) {
            return null;
        }
        InitOOBHighRiskInfoObj request = (InitOOBHighRiskInfoObj) mBaseInfoObj;
        Map<String, String> body = new LinkedHashMap<>();
        body.put("paymentId", request.getPaymentId());
        body.put("trnxId", request.getTrnxId());
        body.put("channelType", request.getChannelType());
        body.put("idType", request.getIdType());
        body.put("contactInfo", request.getContactInfo());
        return new Gson().toJson(body);
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new P2POOBResponseHandler();
    }
}
