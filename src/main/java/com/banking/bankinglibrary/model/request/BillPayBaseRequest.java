package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.RequestHeaders;
import com.intuit.security.SecureVaultException;

import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A request to the bill payment service. It carries the signed gateway headers plus the payment
 * service's ids of the institution, user and customer (RequestHeaders.buildSecureHeaders).
 */
public abstract class BillPayBaseRequest extends BaseRequestCreator {

    private static final AtomicInteger sequenceNumber = new AtomicInteger();

    @Override
    public Map<String, String> getRequestHeaders() throws UnknownHostException,
            GWSecurityException, SecureVaultException {
        String url = getURL();
        String path = url.startsWith(mStrBaseUrl) ? url.substring(mStrBaseUrl.length()) : url;
        return RequestHeaders.buildSecureHeaders(sequenceNumber.incrementAndGet(), path);
    }
}
