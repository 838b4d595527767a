/*
 * Holds the repeat day or days of a scheduled transfer as two strings, passed through a Parcel and
 * compared field by field. Values are stored exactly as given, with no parsing or range check. A
 * day number therefore arrives as text, and any text is accepted.
 */
package com.banking.bankinglibrary.model.datacontainer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * On which day a scheduled transfer repeats: the day of the week or of the month, and for a
 * twice-monthly transfer the second day of the month.
 */
public class SRTRepeatsConfigurationData implements Parcelable {

    private String repeatsOnValue;
    /**
     * Stays null unless a second day is set. equals still compares it, so an instance holding null
     * here differs from one holding an empty string.
     */
    private String repeatsAndValue;

    public SRTRepeatsConfigurationData() {
    }

    protected SRTRepeatsConfigurationData(Parcel in) {
        repeatsOnValue = in.readString();
        // Order matches writeToParcel: the on value first, then the and value.
        repeatsAndValue = in.readString();
    }

    public String getRepeatsOnValue() {
        return repeatsOnValue;
    }

    public void setRepeatsOnValue(String repeatsOnValue) {
        this.repeatsOnValue = repeatsOnValue;
    }

    public String getRepeatsAndValue() {
        return repeatsAndValue;
    }

    public void setRepeatsAndValue(String repeatsAndValue) {
        this.repeatsAndValue = repeatsAndValue;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SRTRepeatsConfigurationData)) {
            return false;
        }
        SRTRepeatsConfigurationData that = (SRTRepeatsConfigurationData) other;
        return Objects.equals(repeatsOnValue, that.repeatsOnValue) && Objects.equals(repeatsAndValue, that.repeatsAndValue);
    }

    @Override
    public int hashCode() {
        // Two fresh instances with both fields null hash to 961. Objects.hash starts at 1, then
        // computes 31*1+0 = 31, then 31*31+0 = 961.
        return Objects.hash(repeatsOnValue, repeatsAndValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(repeatsOnValue);
        dest.writeString(repeatsAndValue);
    }

    public static final Creator<SRTRepeatsConfigurationData> CREATOR = new Creator<SRTRepeatsConfigurationData>() {
        @Override
        public SRTRepeatsConfigurationData createFromParcel(Parcel in) {
            return new SRTRepeatsConfigurationData(in);
        }

        @Override
        public SRTRepeatsConfigurationData[] newArray(int size) {
            return new SRTRepeatsConfigurationData[size];
        }
    };
}
