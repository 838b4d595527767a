/*
 * Jackson reads the status block into these fields by name and skips any unknown property; the
 * class is Serializable, so it can be written with Java serialization.
 */
package com.beltera.mcs.dynamicworkflow.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Status of a card server answer: its code (0 for success) and the code of its message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class McsResponseStatus implements Serializable {

    /**
     * An absent code stays at the int default 0, which reads the same as success.
     */
    private int responseCode;
    private String messageCode;
    private String message;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
