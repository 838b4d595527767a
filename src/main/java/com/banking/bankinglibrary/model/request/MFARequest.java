package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.InitOOBwithDestInfoObj;
import com.banking.bankinglibrary.model.request.beans.InitOOBwithNewDestInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.Map;

import events.AppSession;
import handlers.NoAnswerResponseHandler;
import handlers.ResponseHandler;

/**
 * Asks for the second factor's code during sign-in (POST, JSON): a text or call to a number on
 * file (InitOOBwithDestInfoObj), or to a new number that the answer adds to the user's destinations
 * (InitOOBwithNewDestInfoObj). The sign-in it belongs to travels as the state handle that the
 * auth-token answer gave.
 */
public class MFARequest extends MFABaseRequest {

    public MFARequest() {
        setMethodType(1);
        setContentType("application/json; charset=UTF-8");
    }

    @Override
    public String getURL() {
        return mStrBaseUrl + "v1/fis/" + Utils.formatFiid(Utils.getString(R.string.fiid))
                + (mBaseInfoObj instanceof InitOOBwithNewDestInfoObj ? "/mfa/oob/newdestination" : "/mfa/oob/destination");
    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException,
            GWSecurityException, SecureVaultException {
        Map<String, String> headers = super.getRequestHeaders();
        String stateHandle = AppSession.getInstance().sessionValues.get(Utils.getString(R.string.intuit_ifs_statehandle));
        if (stateHandle != null) {
            headers.put(Utils.getString(R.string.intuit_ifs_statehandle), stateHandle);
        }
        return headers;
    }

    @Override
    public String getRequestBody() {
        if (mBaseInfoObj instanceof InitOOBwithNewDestInfoObj) {
            return new Gson().toJson(java.util.Collections.singletonMap("contactInfoList", ((InitOOBwithNewDestInfoObj) mBaseInfoObj).getContactInfoList()));
        }
        InitOOBwithDestInfoObj request = (InitOOBwithDestInfoObj) mBaseInfoObj;
        Map<String, String> body = new LinkedHashMap<>();
        body.put("channelType", request.getChannelType());
        body.put("idType", request.getIdType());
        body.put("contactInfo", request.getContactInfo());
        return new Gson().toJson(body);
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        // The code is on its way; the screen goes on to wait for it.
        return new NoAnswerResponseHandler();
    }
}
