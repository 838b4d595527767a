package com.beltera.mcs.views.additionalalerts.model;

/**
 * The state of a card's additional alerts, as the back of the card shows it: whether the card
 * offers them, the alerts row's label and the amount the alert is set to (empty when none is set).
 */
public class AdditionalAlertStatus {

    private final boolean enabled;
    private final String label;
    private final String alertTypeLabel;

    public AdditionalAlertStatus(boolean enabled, String label, String alertTypeLabel) {
        this.enabled = enabled;
        this.label = label;
        this.alertTypeLabel = alertTypeLabel;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getLabel() {
        return label;
    }

    /** The amount the alert is set to, as a number text, or null when the alert is not set up. */
    public String getAlertTypeLabel() {
        return alertTypeLabel;
    }
}
