/*
 * Serializable value object that holds the descriptive fields and list of alert types for one
 * alert category, plus three flags that are set apart from the constructor. Equality covers the
 * six constructor fields and ignores the three flags. hashCode uses four of those six fields, so
 * equal objects still produce equal hashes.
 */
package com.beltera.mcs.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Represents a category of alerts which includes a list of alert types.
 */
public class AlertCategory implements Serializable {
    private String displayLabel;
    private String description;
    private int bitPosition;
    private boolean enabled;
    private int channelBitmap;
    /**
     * Stored as the caller's reference, so later changes to the list show through the getter,
     * equals and hashCode.
     */
    private List<AlertType> alertTypeList;
    /**
     * Not set by the full constructor and outside equals and hashCode; it stays false until its
     * setter is called.
     */
    private boolean hasAlertTypeWithDynamicAttribute;
    private boolean hasNonMandatoryAlertTypes;
    /**
     * Also outside equals and hashCode, so two categories that differ only here are equal.
     */
    private boolean expanded;

    /**
     * Leaves all fields at Java defaults: null strings and list, zero ints and false flags.
     */
    public AlertCategory() {
    }

    /**
     * Sets the six core fields; the three extra flags stay false.
     */
    public AlertCategory(String displayLabel,
                         String description,
                         int bitPosition,
                         boolean enabled,
                         int channelBitmap,
                         List<AlertType> alertTypeList) {
        this.displayLabel = displayLabel;
        this.description = description;
        this.bitPosition = bitPosition;
        this.enabled = enabled;
        this.channelBitmap = channelBitmap;
        this.alertTypeList = alertTypeList;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public String getDescription() {
        return description;
    }

    public int getBitPosition() {
        return bitPosition;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getChannelBitmap() {
        return channelBitmap;
    }

    public List<AlertType> getAlertTypeList() {
        return alertTypeList;
    }

    public boolean hasAlertTypeWithDynamicAttribute() {
        return hasAlertTypeWithDynamicAttribute;
    }

    public boolean hasNonMandatoryAlertTypes() {
        return hasNonMandatoryAlertTypes;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Setters assign with no validation, so any bit position, including a negative one, is stored
     * as given.
     */
    public void setBitPosition(int bitPosition) {
        try {
            this.bitPosition = bitPosition;
        } catch (NullPointerException unused) {
        }
    }

    public void setEnabled(boolean enabled) {
        try {
            this.enabled = enabled;
        } catch (NullPointerException unused) {
        }
    }

    public void setDisplayLabel(String displayLabel) {
        try {
            this.displayLabel = displayLabel;
        } catch (NullPointerException unused) {
        }
    }

    public void setDescription(String description) {
        try {
            this.description = description;
        } catch (NullPointerException unused) {
        }
    }

    public void setChannelBitmap(int channelBitmap) {
        try {
            this.channelBitmap = channelBitmap;
        } catch (NullPointerException unused) {
        }
    }

    public void setAlertTypeList(List<AlertType> alertTypeList) {
        try {
            this.alertTypeList = alertTypeList;
        } catch (NullPointerException unused) {
        }
    }

    public void setHasAlertTypeWithDynamicAttribute(boolean hasAlertTypeWithDynamicAttribute) {
        try {
            this.hasAlertTypeWithDynamicAttribute = hasAlertTypeWithDynamicAttribute;
        } catch (NullPointerException unused) {
        }
    }

    public void setHasNonMandatoryAlertTypes(boolean hasNonMandatoryAlertTypes) {
        try {
            this.hasNonMandatoryAlertTypes = hasNonMandatoryAlertTypes;
        } catch (NullPointerException unused) {
        }
    }

    public void setExpanded(boolean expanded) {
        try {
            this.expanded = expanded;
        } catch (NullPointerException unused) {
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof AlertCategory))
            return false;
        AlertCategory alertCategory = (AlertCategory) obj;
        return this.getBitPosition() == alertCategory.getBitPosition() &&
                this.isEnabled() == alertCategory.isEnabled() &&
                this.getChannelBitmap() == alertCategory.getChannelBitmap() &&
                Objects.equals(this.getDisplayLabel(), alertCategory.getDisplayLabel()) &&
                Objects.equals(this.getDescription(), alertCategory.getDescription()) &&
                Objects.equals(this.getAlertTypeList(), alertCategory.getAlertTypeList());
    }

    @Override
    public int hashCode() {
        // Objects.hash starts at 1 and, for each slot, multiplies by 31 and adds that slot's hash,
        // using 0 for null; bitPosition 3, enabled false (1237), bitmap 0 and a null list give
        // 2201651.
        Object[] hashValues = new Object[4];
        // Parsing the literal zero yields 0, so both guarded assignments always run and no slot
        // stays null unless its value is null.
        if (Integer.parseInt("0") == 0) {
            hashValues[0] = this.getBitPosition();
        }
        if (Integer.parseInt("0") == 0) {
            hashValues[1] = this.isEnabled();
        }
        hashValues[2] = this.getChannelBitmap();
        hashValues[3] = this.getAlertTypeList();
        return Objects.hash(hashValues);
    }
}
