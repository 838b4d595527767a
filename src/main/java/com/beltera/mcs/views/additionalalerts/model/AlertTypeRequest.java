package com.beltera.mcs.views.additionalalerts.model;

import com.beltera.mcs.model.AlertAttribute;

import java.io.Serializable;
import java.util.List;

/**
 * An alert type of a category as the card server takes it: its code, the channels it is sent on,
 * whether it is on and the values of its attributes.
 */
public class AlertTypeRequest implements Serializable {

    private String alertTypeCode;
    private int channelBitmap;
    private boolean enabled;
    private List<AlertAttribute> alertAttributes;


    public void setAlertTypeCode(String alertTypeCode) {
        this.alertTypeCode = alertTypeCode;
    }


    public void setChannelBitmap(int channelBitmap) {
        this.channelBitmap = channelBitmap;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public void setAlertAttributes(List<AlertAttribute> alertAttributes) {
        this.alertAttributes = alertAttributes;
    }
}
