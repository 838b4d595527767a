/*
 * Builds a messages call whose URL and method depend on the MessagesInfoObj. The constructor sets
 * GET (2), and setBaseInfoObj switches to POST (1) for an opt-out. getURL and getRequestBody then
 * read that choice, so the bean must be set before either runs.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.MessagesInfoObj;
import com.banking.bankinglibrary.utils.MessageLocation;
import com.banking.bankinglibrary.utils.MessageRequestTypeEnum;
import com.banking.bankinglibrary.utils.Utils;

import handlers.MessagesResponseHandler;
import handlers.ResponseHandler;

/**
 * The messages of the signed-in user: GET of the messages (all of them, or those of one place of
 * the app, the logout message being the one of MOBILE_LOGOUT), or POST of opting out of one.
 */
public class MessagesRequest extends GatewayServiceRequest {

    public MessagesRequest() {
        setMethodType(2);
        setContentType("application/json");
    }

    @Override
    public void setBaseInfoObj(com.banking.bankinglibrary.model.request.beans.BaseInfoObj baseInfoObj) {
        super.setBaseInfoObj(baseInfoObj);
        // The cast assumes a MessagesInfoObj; any other bean throws ClassCastException. The method
        // type moves to POST only here, and no call in this class sets it back to GET.
        if (((MessagesInfoObj) baseInfoObj).getMessageRequestType() == MessageRequestTypeEnum.MESSAGE_OPTOUT) {
            setMethodType(1);
        }
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new MessagesResponseHandler();
    }

    @Override
    public String getURL() {
        MessagesInfoObj infoObj = (MessagesInfoObj) mBaseInfoObj;
        String url = mStrBaseUrl + Utils.getFormattedString(R.string.messages_url,
                Utils.formatFiid(infoObj.getFIID()), infoObj.getFICustomerId());
        switch (infoObj.getMessageRequestType()) {
            case MESSAGE_OPTOUT:
                // Example: message id 42 gives <messages path>/42/opt-out.
                return url + "/" + infoObj.getMessageId() + "/opt-out";
            case MESSAGE_LOGOUT:
                return url + "?location=" + MessageLocation.MOBILE_LOGOUT.name();
            default:
                MessageLocation location = infoObj.getMessageLocation();
                // With no location, the URL asks for all messages and has no query string.
                return location == null ? url : url + "?location=" + location.name();
        }
    }

    @Override
    public String getRequestBody() throws Exception {
        // An opt-out POST sends an empty JSON object; a GET sends no body (null).
        return getMethodType() == 1 ? "{}" : null;
    }
}
