package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.UserAccessCodeInfoObj;
import com.banking.bankinglibrary.model.request.beans.UserAccessHoldInfoObj;
import com.banking.bankinglibrary.model.request.beans.UserAccessUnholdInfoObj;
import com.banking.bankinglibrary.model.request.beans.UserAdminInfoObj;
import com.banking.bankinglibrary.model.request.beans.UserResetPasswordInfoObj;
import com.banking.bankinglibrary.model.request.beans.UserUnlockInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import events.AppSession;
import handlers.NoAnswerResponseHandler;
import handlers.ResponseHandler;

/**
 * An administrator's action on one business user (POST): hold or give back the user's access,
 * unlock the user, generate an access code, or reset the password to a destination. The path ends
 * with the action; the body (JSON) names the administrator's auth id and, for a reset, the destination.
 */
public class UserAccessRequest extends GatewayServiceRequest {

    public UserAccessRequest() {
        setMethodType(1);
        setContentType("application/json; charset=UTF-8");
    }

    /** The last path segment of the bean's action. */
    private String action() {
        if (mBaseInfoObj instanceof UserAccessHoldInfoObj) {
            return "hold";
        } else if (mBaseInfoObj instanceof UserAccessUnholdInfoObj) {
            return "unhold";
        } else if (mBaseInfoObj instanceof UserUnlockInfoObj) {
            return "unlock";
        } else if (mBaseInfoObj instanceof UserAccessCodeInfoObj) {
            return "access-code";
        }
        return "password-reset";
    }

    private String userId() {
        if (mBaseInfoObj instanceof UserAccessHoldInfoObj) {
            return ((UserAccessHoldInfoObj) mBaseInfoObj).getUserId();
        } else if (mBaseInfoObj instanceof UserAccessUnholdInfoObj) {
            return ((UserAccessUnholdInfoObj) mBaseInfoObj).getUserId();
        }
        return ((UserAdminInfoObj) mBaseInfoObj).getUserId();
    }

    @Override
    public String getRequestBody() throws Exception {
        Map<String, String> body = new LinkedHashMap<>();
        String authId = AppSession.getInstance().authId;
        if (mBaseInfoObj instanceof UserAdminInfoObj) {
            authId = ((UserAdminInfoObj) mBaseInfoObj).getAuthId();
        }
        if (mBaseInfoObj instanceof UserResetPasswordInfoObj) {
            body.put("destinationId", ((UserResetPasswordInfoObj) mBaseInfoObj).getDestinationId());
        }
        body.put("authId", authId);
        return new Gson().toJson(body);
    }

    @Override
    public String getURL() {
        // The hold and unhold beans carry the customer id; the others are sent for the signed-in
        // administrator's customer.
        String customerId = mBaseInfoObj.getFICustomerId() != null ? mBaseInfoObj.getFICustomerId()
                : AppSession.getInstance().fiCustomerId;
        String fiid = mBaseInfoObj.getFIID() != null ? mBaseInfoObj.getFIID() : Utils.getString(R.string.fiid);
        return mStrBaseUrl + Utils.getFormattedString(R.string.user_access_action_url, fiid, customerId,
                userId(), action());
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        // Nothing of the answer is kept; the screen updates its row itself.
        return new NoAnswerResponseHandler();
    }
}
