package com.beltera.mcs.views.additionalalerts.model;

import java.io.Serializable;
import java.util.List;

/**
 * An alert category as the card server takes it when the user saves the additional alerts: the
 * category's bit position, whether it is on, the channels it is sent on and its alert types.
 */
public class AlertCategoryRequest implements Serializable {

    private int bitPosition;
    private boolean enabled;
    private int channelBitmap;
    private List<AlertTypeRequest> alertChannelMappings;


    public void setBitPosition(int bitPosition) {
        this.bitPosition = bitPosition;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public void setChannelBitmap(int channelBitmap) {
        this.channelBitmap = channelBitmap;
    }


    public void setAlertChannelMappings(List<AlertTypeRequest> alertChannelMappings) {
        this.alertChannelMappings = alertChannelMappings;
    }
}
