package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A request as the screens and services build it. Each instance gets its own request id, under
 * which it and its listener are kept in the session while NetworkService sends it; the request
 * type names the kind of request and comes back in arg2 of the reply message.
 */
public class BaseInfoObj {

    /** Ids start high so that they never meet the small fixed listener keys. */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1_000_000);

    private final int requestId = NEXT_ID.incrementAndGet();
    private int requestType;

    /** The text the loading dialog shows while the request runs. */
    private int loadingStatusMessageId = R.string.Please_wait;
    private String fiid;
    private String fiCustomerId;

    public BaseInfoObj(int requestType) {
        this.requestType = requestType;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getRequestType() {
        return requestType;
    }

    /** Has the reply come back under another request type, such as a refresh after a transfer. */
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getLoadingStatusMessageId() {
        return loadingStatusMessageId;
    }

    public void setLoadingStatusMessageId(int loadingStatusMessageId) {
        this.loadingStatusMessageId = loadingStatusMessageId;
    }

    public String getFIID() {
        return fiid;
    }

    public void setFIID(String fiid) {
        this.fiid = fiid;
    }

    public String getFICustomerId() {
        return fiCustomerId;
    }

    public void setFICustomerId(String fiCustomerId) {
        this.fiCustomerId = fiCustomerId;
    }
}
