package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.ChangePasswordInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import handlers.NoAnswerResponseHandler;
import handlers.ResponseHandler;

/**
 * Changes the user's password (PUT, JSON): the login id, the current password and the new one,
 * which the bank checks against its password rules.
 */
public class ChangePasswordRequest extends MFABaseRequest {

    public ChangePasswordRequest() {
        setMethodType(4);
        setContentType("application/json; charset=UTF-8");
    }

    @Override
    public String getURL() {
        return mStrBaseUrl + "v1/fis/" + Utils.formatFiid(Utils.getString(R.string.fiid)) + "/users/password";
    }

    @Override
    public String getRequestBody() {
        ChangePasswordInfoObj request = (ChangePasswordInfoObj) mBaseInfoObj;
        Map<String, String> body = new LinkedHashMap<>();
        body.put("userId", request.getUserId());
        body.put("currentPassword", request.getCurrentPassword());
        body.put("newPassword", request.getNewPassword());
        return new Gson().toJson(body);
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        // Nothing of the answer is kept; the screen signs in again with the new password.
        return new NoAnswerResponseHandler();
    }
}
