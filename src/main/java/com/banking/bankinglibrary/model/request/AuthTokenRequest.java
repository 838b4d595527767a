/*
 * Requests an authentication token by posting the serialized AuthTokenInfoObj to the v5 token
 * path. Headers are the MFABaseRequest ones without the state-handle header, plus quick-link data
 * when a recent unauthorised link exists. The response handler is given the request type from the
 * info object.
 */
package com.banking.bankinglibrary.model.request;

import app.banking.helpers.QuickLinkUtils;
import app.banking.helpers.TimedToken;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.AuthTokenInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.Map;

import handlers.AuthTokenResponseHandler;
import handlers.ResponseHandler;

public class AuthTokenRequest extends MFABaseRequest
{
    public AuthTokenRequest()
    {
        setMethodType(1);
    }

    @Override
    public String getRequestBody() throws Exception
    {
        AuthTokenInfoObj infoObj = (AuthTokenInfoObj) mBaseInfoObj;
        String requestBody = serialize(infoObj);
        return requestBody;
    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException,
            GWSecurityException, SecureVaultException
    {
        Map<String, String> values = super.getRequestHeaders();
        // Every other header from the base class is kept; only the state-handle one is removed.
        values.remove(Utils.getString(R.string.intuit_ifs_statehandle));

        // Quick-link headers are added only while QuickLinkUtils reports a recent unauthorised
        // link.
        if (QuickLinkUtils.hasRecentUnauthorisedLink()) {
            TimedToken ql = QuickLinkUtils.getUnauthorisedLink();
            values.put(Utils.getString(R.string.gl_landing_page), ql.token);
            values.put(Utils.getString(R.string.gl_appid), "CMA");
        }
        return values;
    }

    @Override
    public ResponseHandler getResponseHandler(String strResponse)
    {
        AuthTokenResponseHandler authTokenResponseHandler = new AuthTokenResponseHandler();
        // The handler class is shared with AuthTokenAlternateRequest, but only this request sets
        // its request type, taken from the info object.
        authTokenResponseHandler.requestType = mBaseInfoObj.getRequestType();
        return authTokenResponseHandler;
    }

    @Override
    public String getURL()
    {
        StringBuilder url = new StringBuilder();
        url.append(mStrBaseUrl);
        String fiid =Utils.formatFiid(Utils.getString(R.string.fiid));
        url.append(Utils.getFormattedString(R.string.retrieve_auth_token_v5, fiid));
        String URL =	url.toString();
        return URL;
    }
}
