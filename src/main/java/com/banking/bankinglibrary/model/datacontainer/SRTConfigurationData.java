/*
 * Groups a scheduled transfer's frequency, start date, repeat day and end rule into one value.
 * That value can cross Android component boundaries as a Parcel and be compared by content. The
 * two nested settings are Parcelables written and read inside this one. equals and hashCode cover
 * the same four fields, so equal schedules hash alike. The empty constructor leaves every field
 * null for the setters to fill.
 */
package com.banking.bankinglibrary.model.datacontainer;

import android.os.Parcel;
import android.os.Parcelable;

import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition.RepeatFrequency;

import java.util.Objects;

/**
 * The schedule of a scheduled transfer as the user sets it up: how often it repeats, the first
 * day (as shown, "MMM dd, yyyy"), on which day it repeats, and when it ends.
 */
public class SRTConfigurationData implements Parcelable {

    private RepeatFrequency repeatFrequency;
    private String startDate;
    private SRTRepeatsConfigurationData repeatsConfig;
    private SRTEndConfigurationData endConfig;

    public SRTConfigurationData() {
    }

    protected SRTConfigurationData(Parcel in) {
        String frequency = in.readString();
        // The enum travels as its name. A null is written as a null string and read back as null,
        // while a name not in RepeatFrequency makes valueOf throw IllegalArgumentException.
        repeatFrequency = frequency == null ? null : RepeatFrequency.valueOf(frequency);
        startDate = in.readString();
        // Each nested object is read with its own class's loader so readParcelable can find its
        // CREATOR. The order must match writeToParcel: frequency, start date, repeats, then end.
        repeatsConfig = in.readParcelable(SRTRepeatsConfigurationData.class.getClassLoader());
        endConfig = in.readParcelable(SRTEndConfigurationData.class.getClassLoader());
    }

    public RepeatFrequency getRepeatFrequency() {
        return repeatFrequency;
    }

    public void setRepeatFrequency(RepeatFrequency repeatFrequency) {
        this.repeatFrequency = repeatFrequency;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public SRTRepeatsConfigurationData getRepeatsConfig() {
        return repeatsConfig;
    }

    public void setRepeatsConfig(SRTRepeatsConfigurationData repeatsConfig) {
        this.repeatsConfig = repeatsConfig;
    }

    public SRTEndConfigurationData getEndConfig() {
        return endConfig;
    }

    public void setEndConfig(SRTEndConfigurationData endConfig) {
        this.endConfig = endConfig;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SRTConfigurationData)) {
            return false;
        }
        SRTConfigurationData that = (SRTConfigurationData) other;
        // Enum constants are single instances, so == is enough for repeatFrequency. Objects.equals
        // counts two nulls as equal, so two freshly constructed instances are equal.
        return repeatFrequency == that.repeatFrequency && Objects.equals(startDate, that.startDate)
                && Objects.equals(repeatsConfig, that.repeatsConfig) && Objects.equals(endConfig, that.endConfig);
    }

    @Override
    public int hashCode() {
        // Built from the fields equals compares. Since all of them are mutable, an instance must
        // not be changed while it is a key in a HashMap or a member of a HashSet, or lookups stop
        // finding it.
        return Objects.hash(repeatFrequency, startDate, repeatsConfig, endConfig);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(repeatFrequency == null ? null : repeatFrequency.name());
        dest.writeString(startDate);
        dest.writeParcelable(repeatsConfig, flags);
        dest.writeParcelable(endConfig, flags);
    }

    public static final Creator<SRTConfigurationData> CREATOR = new Creator<SRTConfigurationData>() {
        @Override
        public SRTConfigurationData createFromParcel(Parcel in) {
            return new SRTConfigurationData(in);
        }

        @Override
        public SRTConfigurationData[] newArray(int size) {
            return new SRTConfigurationData[size];
        }
    };
}
