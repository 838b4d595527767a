/*
 * Describes one fraud alert for a card and is meant to be filled from JSON by Gson through its
 * annotated private fields, with a nested pop-up message object. Only the alert reference id, the
 * status id and the pop-up message have setters. Several fields have no accessor at all, so only
 * reflection, as Gson uses, can set or read them.
 */
package com.beltera.mcs.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Each field's SerializedName text equals its field name, and renaming a field should keep the two
 * matching.
 */
public class FraudAlert
    implements Serializable
{
    
    public FraudAlert() {
        super();
    }

    public int getCardReferenceId() {
        return this.cardReferenceId;
    }

    public FraudAlertPopUpMessage getFraudAlertPopUpMessage() {
        return this.fraudAlertPopUpMessage;
    }

    public int getFraudAlertReferenceId() {
        return this.fraudAlertReferenceId;
    }


    public int getFraudStatusId() {
        return this.fraudStatusId;
    }


    public boolean isRead() {
        return this.read;
    }

    public void setFraudAlertPopUpMessage(FraudAlertPopUpMessage fraudAlertPopUpMessage) {
        try{
            this.fraudAlertPopUpMessage = fraudAlertPopUpMessage;
        }catch (Exception e)
        {
        }
        return;
    }

    public void setFraudAlertReferenceId(final int fraudAlertReferenceId) {
        try{
            this.fraudAlertReferenceId = fraudAlertReferenceId;
        }catch (Exception e)
        {
        }
        return;
    }

    public void setFraudStatusId(final int fraudStatusId ) {
        try{
            this.fraudStatusId = fraudStatusId;
        }catch (Exception e)
        {
        }

        return;
    }


    /**
     * Expose matters to Gson only when Gson is built to skip unmarked fields; otherwise it reads
     * and writes every non-transient field here.
     */
    private  @SerializedName("alertTypeCode")
    @Expose
    String alertTypeCode;

    /**
     * cardReferenceId has a getter but no setter, so its value comes from deserialization or stays
     * 0.
     */
    private @SerializedName("cardReferenceId")
    @Expose
    int cardReferenceId;


    private @SerializedName("deleteOnTime")
    @Expose
    long deleteOnTime;

    private @SerializedName("description")
    @Expose
    String description;

    private @SerializedName("fraudAlertPopUpMessage")
    @Expose
    FraudAlertPopUpMessage fraudAlertPopUpMessage;

    private @SerializedName("fraudAlertReferenceId")
    @Expose int fraudAlertReferenceId
    ;

    /**
     * Stays null when the JSON has no such key, since no constructor gives it a default.
     */
    private @SerializedName("fraudResponseOptions")
    @Expose
    List<String> fraudResponseOptions;

    private @SerializedName("fraudStatusId")
    @Expose
    int fraudStatusId
    ;

    private @SerializedName("messageDate")
    @Expose
    long messageDate;

    private @SerializedName("read")
    @Expose
    boolean read;

    private @SerializedName("responseReceived")
    @Expose
    boolean responseReceived;
    
}
