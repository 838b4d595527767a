/*
 * Builds the RDC registration request, whose method type and response handler depend on the kind
 * of info object that is set. An RDCAcceptRegistrationInfoObj gives method type 1 and the
 * accept-registration handler; any other info object gives method type 2 and the plain
 * registration handler. The headers always include the device id and add BMA headers when the
 * cache has BMA on. The URL uses only the fiid and the cached customer id, so both kinds go to the
 * same address.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import cache.DataCache;

import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.RDCAcceptRegistrationInfoObj;

import handlers.RDCAcceptRegistrationResponseHandler;
import handlers.RDCRegistrationResponseHandler;
import handlers.ResponseHandler;

import java.net.UnknownHostException;
import java.util.Map;


public class RDCRegistrationRequest extends GatewayServiceRequest {

    /**
     * Method type 2 is the default until setBaseInfoObj chooses the type from the info object.
     */
    public RDCRegistrationRequest() {
        setMethodType(2);
    }

    @Override
    public Map<String, String> getRequestHeaders() throws GWSecurityException, SecureVaultException, UnknownHostException {
        Map<String, String> requestHeaders = super.getRequestHeaders();
        String deviceId = Utils.getDeviceId();
        requestHeaders.put(Utils.getString(R.string.rdc_device_id), deviceId);
        if (DataCache.getInstance().isBmaEnabled()) {
            addBMAHeaders(requestHeaders);
        }
        return requestHeaders;
    }

    @Override
    public ResponseHandler getResponseHandler(String xmlAsString) {
        // This is checked on each call against the current info object, so the handler always
        // matches the method type chosen in setBaseInfoObj.
        return mBaseInfoObj instanceof RDCAcceptRegistrationInfoObj ? new RDCAcceptRegistrationResponseHandler() : new RDCRegistrationResponseHandler();
    }

    @Override
    public String getURL() {
        String url = Utils.getFormattedString(R.string.rdc_registration_url, Utils.getString(R.string.fiid),
                DataCache.getInstance().getCustomerId());
        return mStrBaseUrl + url;
    }

    /** The acceptance of the terms is posted to the registration; the registration is read. */
    @Override
    public void setBaseInfoObj(BaseInfoObj baseInfoObj) {
        super.setBaseInfoObj(baseInfoObj);
        setMethodType(baseInfoObj instanceof RDCAcceptRegistrationInfoObj ? 1 : 2);
    }


}
