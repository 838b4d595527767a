package com.beltera.mcs.model;

import java.io.Serializable;
import java.util.List;

import serialization.FieldOrder;
import serialization.Serialized;

/**
 * Each field's FieldOrder text equals its field name, and renaming a field should keep the two
 * matching.
 */
public class FraudAlert
    implements Serializable
{
    
    public FraudAlert() {
        super();
    }

    /**
     * Returns 0 until the field is filled; this class has no setter for it.
     */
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
     * alertTypeCode, deleteOnTime, description, fraudResponseOptions, messageDate and
     * responseReceived are private with no accessor here, so only reflection can read or set them.
     */
    private  @FieldOrder("alertTypeCode")
    @Serialized
    String alertTypeCode;

    private @FieldOrder("cardReferenceId")
    @Serialized
    int cardReferenceId;


    private @FieldOrder("deleteOnTime")
    @Serialized
    long deleteOnTime;

    private @FieldOrder("description")
    @Serialized
    String description;

    private @FieldOrder("fraudAlertPopUpMessage")
    @Serialized
    FraudAlertPopUpMessage fraudAlertPopUpMessage;

    private @FieldOrder("fraudAlertReferenceId")
    @Serialized int fraudAlertReferenceId
    ;

    private @FieldOrder("fraudResponseOptions")
    @Serialized
    List<String> fraudResponseOptions;

    private @FieldOrder("fraudStatusId")
    @Serialized
    int fraudStatusId
    ;

    private @FieldOrder("messageDate")
    @Serialized
    long messageDate;

    private @FieldOrder("read")
    @Serialized
    boolean read;

    private @FieldOrder("responseReceived")
    @Serialized
    boolean responseReceived;
    
}
