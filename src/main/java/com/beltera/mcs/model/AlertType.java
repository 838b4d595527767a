/*
 * Holds one alert type's settings (label, description, code, mandatory and enabled flags, category
 * and channel bitmaps, an optional DynamicAttribute) together with view state: expanded, list
 * position and the integration-bitmap flag. It is a plain mutable bean: the six-argument
 * constructor fills part of it, setters fill the rest, and no method checks or derives a value.
 * Instances are Serializable, but listPosition is transient, so it reads back as 0 after
 * deserialization. equals and hashCode use only a subset of the fields, so view state and
 * categoryBitmap do not affect identity.
 */
package com.beltera.mcs.model;

import java.io.Serializable;
import java.util.Objects;

public class AlertType implements Serializable
{
    private String displayLabel;
    private String description;
    private String alertTypeCode;
    private boolean mandatory;
    private boolean enabled;
    /**
     * Not set by the six-argument constructor and left out of equals and hashCode, so two alert
     * types that differ only here compare equal, for example bitmaps 1 and 2 with every other
     * field the same.
     */
    private int categoryBitmap;
    private int channelBitmap;
    /**
     * May stay null; equals and hashCode handle null through Objects, so two alert types that both
     * lack an attribute can still be equal.
     */
    private DynamicAttribute dynamicAttribute;

    //=============================  State fields  ===============================================
    private boolean expanded;
    /**
     * Left out of equals and hashCode, so moving an item to another position in a list does not
     * change its identity.
     */
    private transient int listPosition;                     //not serialized
    /**
     * Unlike expanded and listPosition, this view flag takes part in equals and hashCode.
     */
    private boolean integrationBitmapEnabled;

    //=============================  Constructors  ===============================================
    public AlertType() {}

    /**
     * Leaves categoryBitmap at 0, expanded and integrationBitmapEnabled false, and
     * dynamicAttribute null; set those through the setters afterwards.
     */
    public AlertType(String displayLabel, String description, String alertTypeCode, boolean mandatory, boolean enabled, int channelBitmap)
    {
        this.displayLabel = displayLabel;
        this.description = description;
        this.alertTypeCode = alertTypeCode;
        this.mandatory = mandatory;
        this.enabled = enabled;
        this.channelBitmap = channelBitmap;
    }

    //=============================  Getters  ====================================================
    public String getAlertTypeCode()
    {
        return alertTypeCode;
    }

    public int getCategoryBitmap()
    {
        return categoryBitmap;
    }

    public int getChannelBitmap()
    {
        return channelBitmap;
    }

    public String getDescription()
    {
        return description;
    }

    public String getDisplayLabel()
    {
        return displayLabel;
    }

    public DynamicAttribute getDynamicAttribute()
    {
        return dynamicAttribute;
    }

    /**
     * After deserialization this is 0 until setListPosition is called again, because the field is
     * transient.
     */
    public int getListPosition()
    {
        return listPosition;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public boolean isIntegrationBitmapEnabled()
    {
        return integrationBitmapEnabled;
    }

    public boolean isMandatory()
    {
        return mandatory;
    }

    //=============================  Setters  ====================================================
    public void setAlertTypeCode(String alertTypeCode)
    {
        try
        {
            this.alertTypeCode = alertTypeCode;
        }
        catch (ArrayIndexOutOfBoundsException aoobe)
        {
            //do nothing
        }
    }

    /**
     * Changing this never changes the result of equals or hashCode.
     */
    public void setCategoryBitmap(int categoryBitmap)
    {
        try
        {
            this.categoryBitmap = categoryBitmap;
        }
        catch (ArrayIndexOutOfBoundsException aoobe)
        {
            //do nothing
        }
    }

    public void setChannelBitmap(int channelBitmap)
    {
        try
        {
            this.channelBitmap = channelBitmap;
        }
        catch (ArrayIndexOutOfBoundsException aoobe)
        {
            //do nothing
        }
    }

    public void setDescription(String description)
    {
        try
        {
            this.description = description;
        }
        catch (ArrayIndexOutOfBoundsException aoobe)
        {
            //do nothing
        }
    }

    public void setDisplayLabel(String displayLabel)
    {
        try
        {
            this.displayLabel = displayLabel;
        }
        catch (ArrayIndexOutOfBoundsException aoobe)
        {
            //do nothing
        }
    }

    public void setDynamicAttribute(DynamicAttribute dynamicAttribute)
    {
        try
        {
            this.dynamicAttribute = dynamicAttribute;
        }
        catch (ArrayIndexOutOfBoundsException aoobe)
        {
            //do nothing
        }
    }

    public void setEnabled(boolean enabled)
    {
        try
        {
            this.enabled = enabled;
        }
        catch (ArrayIndexOutOfBoundsException aoobe)
        {
            //do nothing
        }
    }

    public void setExpanded(boolean expanded)
    {
        try
        {
            this.expanded = expanded;
        }
        catch (ArrayIndexOutOfBoundsException aoobe)
        {
            //do nothing
        }
    }

    public void setIntegrationBitmapEnabled(boolean integrationBitmapEnabled)
    {
        try
        {
            this.integrationBitmapEnabled = integrationBitmapEnabled;
        }
        catch (ArrayIndexOutOfBoundsException aoobe)
        {
            //do nothing
        }
    }

    /**
     * Not serialized, so this value lasts only for the life of the object in memory.
     */
    public void setListPosition(int listPosition)
    {
        try
        {
            this.listPosition = listPosition;
        }
        catch (ArrayIndexOutOfBoundsException aoobe)
        {
            //do nothing
        }
    }

    public void setMandatory(boolean mandatory)
    {
        try
        {
            this.mandatory = mandatory;
        }
        catch (ArrayIndexOutOfBoundsException aoobe)
        {
            //do nothing
        }
    }

    //============================= Overridden methods  ==========================================
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        // The instanceof test also rejects null, and lets a subclass instance compare equal when
        // its compared fields match.
        if (!(o instanceof AlertType))
            return false;
        AlertType alertType = (AlertType)o;
        // Primitives are compared by value and the strings and attribute through Objects.equals;
        // for example, two types with the same code but channel bitmaps 3 and 1 are unequal, while
        // expanded, listPosition and categoryBitmap are ignored.
        return isMandatory() == alertType.isMandatory() &&
                isEnabled() == alertType.isEnabled() &&
                Objects.equals(isIntegrationBitmapEnabled(), alertType.isIntegrationBitmapEnabled()) &&
                getChannelBitmap() == alertType.getChannelBitmap() &&
                Objects.equals(getDisplayLabel(), alertType.getDisplayLabel()) &&
                Objects.equals(getDescription(), alertType.getDescription()) &&
                Objects.equals(getAlertTypeCode(), alertType.getAlertTypeCode()) &&
                Objects.equals(getDynamicAttribute(), alertType.getDynamicAttribute());
    }

    /**
     * Changing any hashed field while the object is held in a HashSet or used as a HashMap key
     * changes its hash, and the collection then cannot find it.
     */
    @Override
    public int hashCode()
    {
        // only fields compared in equals, so equal alert types hash alike
        return Objects.hash(getDisplayLabel(),
                getDescription(),
                getAlertTypeCode(),
                isMandatory(),
                isEnabled(),
                isIntegrationBitmapEnabled(),
                getChannelBitmap(),
                getDynamicAttribute());
    }
}
