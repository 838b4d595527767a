package com.banking.core.models.response;

/**
 * One card services user of the signed-in customer: the reference the card services know the
 * subscriber by, and the single sign-on payload that opens their session.
 */
public class ResponseDataList {

    private String subscriberReferenceId;
    private String ssoPayload;

    public String getSubscriberReferenceId() {
        return subscriberReferenceId;
    }

    public String getSsoPayload() {
        return ssoPayload;
    }
}
