/*
 * Builds the logout call. The constructor fixes method type 3 (DELETE). getURL fills the logout
 * path template with the institution id from resources, formatted by Utils.formatFiid. Every
 * answer goes to a LogoutResponseHandler.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import handlers.ResponseHandler;
import handlers.LogoutResponseHandler;

/**
 * DELETE of the signed-in session; the session travels in the signed headers.
 */
public class LogoutRequest extends GatewayServiceRequest {

    public LogoutRequest() {
        setMethodType(3);
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new LogoutResponseHandler();
    }

    @Override
    public String getURL() {
        return mStrBaseUrl + Utils.getFormattedString(R.string.logout_url,
                Utils.formatFiid(Utils.getString(R.string.fiid)));
    }
}
