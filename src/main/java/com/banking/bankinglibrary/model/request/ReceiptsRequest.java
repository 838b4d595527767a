/*
 * Builds the receipts integration calls from the bean's request type. setBaseInfoObj picks GET or
 * POST, and getURL appends the action to the customer's integration path. getRequestBody builds a
 * one-field JSON object chosen by bean class. ReceiptsResponseHandler is given the type so it can
 * read the answer.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.IntegrationUserTokenInfoObj;
import com.banking.bankinglibrary.model.request.beans.LogReceiptIdInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.JsonObject;

import handlers.ReceiptsResponseHandler;
import handlers.ResponseHandler;

/**
 * The receipts integration of the signed-in customer: GET of the integration user (1097), POST of
 * a new access token (1098), POST of a captured receipt (1099).
 */
public class ReceiptsRequest extends GatewayServiceRequest {

    public ReceiptsRequest() {
        setContentType("application/json");
    }

    @Override
    public void setBaseInfoObj(com.banking.bankinglibrary.model.request.beans.BaseInfoObj baseInfoObj) {
        super.setBaseInfoObj(baseInfoObj);
        // Only 1097 is a GET (2); any other type is sent as POST (1). The constructor sets no
        // method, so this call must happen before sending.
        setMethodType(baseInfoObj.getRequestType() == 1097 ? 2 : 1);
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new ReceiptsResponseHandler(mBaseInfoObj.getRequestType());
    }

    @Override
    public String getURL() {
        String url = mStrBaseUrl + Utils.getFormattedString(R.string.receipts_integration_url,
                Utils.formatFiid(mBaseInfoObj.getFIID()), mBaseInfoObj.getFICustomerId());
        // Example: type 1098 gives <integration path>/token and 1099 gives /receipts. 1097 and any
        // unlisted type use the bare path.
        switch (mBaseInfoObj.getRequestType()) {
            case 1098:
                return url + "/token";
            case 1099:
                return url + "/receipts";
            default:
                return url;
        }
    }

    @Override
    public String getRequestBody() throws Exception {
        JsonObject body = new JsonObject();
        if (mBaseInfoObj instanceof IntegrationUserTokenInfoObj) {
            body.addProperty("accessToken", ((IntegrationUserTokenInfoObj) mBaseInfoObj).getAccessToken());
        } else if (mBaseInfoObj instanceof LogReceiptIdInfoObj) {
            body.addProperty("receiptId", ((LogReceiptIdInfoObj) mBaseInfoObj).getReceiptId());
        } else {
            // A bean of neither class, such as the 1097 read, sends no body.
            return null;
        }
        return body.toString();
    }
}
