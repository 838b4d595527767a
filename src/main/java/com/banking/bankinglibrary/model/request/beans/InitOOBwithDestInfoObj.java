package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for an MFA code to be sent to a number already on file: the channel ("SMS" or "VOICE"),
 * the id type of the destination and the number as shown.
 */
public class InitOOBwithDestInfoObj extends BaseInfoObj {

    private String channelType;
    private String idType;
    private String contactInfo;

    public InitOOBwithDestInfoObj() {
        super(1026);
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }
}
