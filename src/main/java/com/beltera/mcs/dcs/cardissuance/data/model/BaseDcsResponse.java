package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;

/**
 * Common part of every card issuance response: the status of the request, with its code (0 for
 * success) and the message for the user.
 */
public class BaseDcsResponse implements Serializable {

    private ResponseStatus responseStatus;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    /**
     * Status of a card issuance request.
     */
    public static class ResponseStatus implements Serializable {

        private int responseCode;
        private String userMessage;

        public int getResponseCode() {
            return responseCode;
        }

        public String getUserMessage() {
            return userMessage;
        }
    }
}
