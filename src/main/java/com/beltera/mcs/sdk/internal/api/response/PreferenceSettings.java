/*
 * A plain holder of preference values from a launch response, filled one field at a time through
 * its setters.
 */
package com.beltera.mcs.sdk.internal.api.response;

/**
 * The subscriber's preference settings that a launch response carries.
 */
public class PreferenceSettings {

    /**
     * The boxed fields start as null, so a value that was never set stays distinct from false or
     * zero; reportingEnabled is a primitive and starts as false.
     */
    private Boolean enabled;
    private Boolean allowed;
    private String value;
    private Boolean active;
    private Integer count;
    private boolean reportingEnabled;

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setAllowed(Boolean allowed) {
        this.allowed = allowed;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setReportingEnabled(boolean reportingEnabled) {
        this.reportingEnabled = reportingEnabled;
    }
}
