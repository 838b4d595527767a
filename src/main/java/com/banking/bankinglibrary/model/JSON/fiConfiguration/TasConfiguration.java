package com.banking.bankinglibrary.model.JSON.fiConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

/**
 * The device risk check (trusteer) settings: whether it runs, the risk score above which a login
 * is refused, and the message then shown.
 */
public class TasConfiguration {

    private boolean enabled;
    private int riskThreshold;
    private LocalizationLabel displayErrorMessage = new LocalizationLabel();

    public boolean getEnabled() {
        return enabled;
    }

    public int getRiskThreshold() {
        return riskThreshold;
    }

    public LocalizationLabel getDisplayErrorMessage() {
        return displayErrorMessage;
    }

    /**
     * The client information the check sends; this configuration holds none.
     */
    public Object getTasClientInfoObj() {
        return null;
    }
}
