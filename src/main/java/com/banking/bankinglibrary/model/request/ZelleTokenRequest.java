/*
 * Builds a POST (1) for the Zelle token. getRequestHeaders adds the bean's request id to the
 * headers the parent builds. getURL fills the token path with the fiid resource and the bean's
 * customer id.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.ZelleTokenDataContainer;
import com.banking.bankinglibrary.model.request.beans.ZelleTokenInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import java.net.UnknownHostException;
import java.util.Map;

import handlers.BillPayDataResponseHandler;
import handlers.ResponseHandler;

/**
 * Asks for the user's Zelle token (POST); the attempt's request id goes in the "requestId"
 * header. The token answered is kept in the session as a ZelleTokenDataContainer.
 */
public class ZelleTokenRequest extends GatewayServiceRequest {

    public ZelleTokenRequest() {
        setMethodType(1);
    }

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException,
            com.banking.bankinglibrary.oauthauxclasses.GWSecurityException,
            com.intuit.security.SecureVaultException {
        Map<String, String> headers = super.getRequestHeaders();
        // The bean must be a ZelleTokenInfoObj. The parent's headers are kept, and this single
        // entry is added or replaced.
        headers.put("requestId", ((ZelleTokenInfoObj) mBaseInfoObj).getZelleRequestId());
        return headers;
    }

    @Override
    public String getURL() {
        // Unlike the other calls here, the fiid resource goes into the path as it stands, without
        // Utils.formatFiid.
        return mStrBaseUrl + Utils.getFormattedString(R.string.zelle_token_url, Utils.getString(R.string.fiid),
                mBaseInfoObj.getFICustomerId());
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new BillPayDataResponseHandler(ZelleTokenDataContainer.class);
    }
}
