/*
 * Pairs a string key and a ControlsAlertsFragment.Type with its ControlAlertData, with no setters
 * after construction. Two items are equal when all three parts match, and the hash is built from
 * the same three parts.
 */
package com.beltera.mcs.views.controlsalerts.model;

import com.beltera.mcs.views.controlsalerts.ControlsAlertsFragment;

import java.util.Objects;

public class ControlAlertItem {

    private ControlAlertData data;
    private String key;
    private ControlsAlertsFragment.Type type;

    public ControlAlertItem(String key, ControlsAlertsFragment.Type type, ControlAlertData data) {
        this.key = key;
        this.type = type;
        this.data = data;
    }

    public ControlAlertData getData() {
        return this.data;
    }

    public String getKey() {
        return this.key;
    }

    public ControlsAlertsFragment.Type getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ControlAlertItem)) {
            return false;
        }
        ControlAlertItem that = (ControlAlertItem) o;
        // Key and data are compared null-safely with Objects.equals. Type is compared by
        // reference, so two items match only when they hold the identical Type instance.
        return Objects.equals(getKey(), that.getKey()) &&
                getType() == that.getType() &&
                Objects.equals(getData(), that.getData());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getKey(), getType(), getData());
    }
}
