/*
 * Builds the method type 2 request that fetches the image of one stored RDC check, identified by
 * the check id in an RDCGetImageInfoObj. The headers always carry the device id, and they add the
 * RDC session id when the cache holds a non-empty one; that id is read from DataCache, not from
 * the info object. The URL is formatted from the fiid, the cached customer id and the check id,
 * then given a status query parameter.
 */
package com.banking.bankinglibrary.model.request;

import android.net.Uri;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.RDCGetImageInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import cache.DataCache;

import handlers.RDCGetImageResponseHandler;
import handlers.ResponseHandler;

import java.net.UnknownHostException;
import java.util.Map;


public class RDCGetImageRequest extends GatewayServiceRequest{

    /**
     * Query parameter name under which the requested check status is appended to the image URL.
     */
    private static final String GET_IMAGE_QUERY_STATUS = "status";

    public RDCGetImageRequest() {
        setMethodType(2);
    }

    @Override
    public Map<String, String> getRequestHeaders() throws GWSecurityException, SecureVaultException, UnknownHostException {
        Map<String, String> requestHeaders = super.getRequestHeaders();
        String deviceId = Utils.getDeviceId();
        requestHeaders.put(Utils.getString(R.string.rdc_device_id), deviceId);

        String sessionId = DataCache.getInstance().getRdcSessionId();
        if (sessionId != null && sessionId.length() > 0) {
            requestHeaders.put(Utils.getString(R.string.rdc_session_id), sessionId);
        }
        return requestHeaders;
    }

    @Override
    public ResponseHandler getResponseHandler(String xmlAsString) {
        return new RDCGetImageResponseHandler();
    }

    @Override
    public String getURL() {
       RDCGetImageInfoObj rdcGetImageInfoObj = (RDCGetImageInfoObj)mBaseInfoObj;
       String uriString = Utils.getFormattedString(R.string.rdc_get_rdc_check_image_url, Utils.getString(R.string.fiid),
                DataCache.getInstance().getCustomerId(), rdcGetImageInfoObj.getmRDCCheckId());
        Uri.Builder queryBuilder = Uri.parse(uriString).buildUpon();
        // getStatus() must be non-null, because toString() on it gives the parameter value;
        // Uri.Builder encodes that value before adding it.
        queryBuilder.appendQueryParameter(GET_IMAGE_QUERY_STATUS, rdcGetImageInfoObj.getStatus().toString());
        String url = queryBuilder.toString();
        return mStrBaseUrl + url;
    }
}
