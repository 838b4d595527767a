package com.beltera.mcs.push.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An action button of an actionable push notification: its id, the label it shows and the
 * operation that it asks the server for.
 */
public class ButtonAction {

    @Expose
    @SerializedName("buttonId")
    private String buttonId;

    @Expose
    @SerializedName("displayLabel")
    private String displayLabel;

    @Expose
    @SerializedName("actionOpId")
    private String actionOpId;

    public String getButtonId() {
        return buttonId;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public String getActionOpId() {
        return actionOpId;
    }
}
