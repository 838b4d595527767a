/*
 * Holds the end rule of a scheduled transfer as two free strings, moved through a Parcel and
 * compared by content. The setters accept any text; nothing here checks that the key is one of the
 * known life types or that the value suits that key.
 */
package com.banking.bankinglibrary.model.datacontainer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * When a scheduled transfer ends: the life type's value (NOEND, ENDDATE or TRANSACTIONS) and its
 * own value (the end date as shown, or the number of transfers).
 */
public class SRTEndConfigurationData implements Parcelable {

    private String endsConfigKey;
    private String endsConfigValue;

    public SRTEndConfigurationData() {
    }

    protected SRTEndConfigurationData(Parcel in) {
        endsConfigKey = in.readString();
        // Read in writeToParcel's order, key then value; swapping the two reads would put the key
        // into the value field.
        endsConfigValue = in.readString();
    }

    public String getEndsConfigKey() {
        return endsConfigKey;
    }

    public void setEndsConfigKey(String endsConfigKey) {
        this.endsConfigKey = endsConfigKey;
    }

    public String getEndsConfigValue() {
        return endsConfigValue;
    }

    public void setEndsConfigValue(String endsConfigValue) {
        this.endsConfigValue = endsConfigValue;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SRTEndConfigurationData)) {
            return false;
        }
        SRTEndConfigurationData that = (SRTEndConfigurationData) other;
        // Compared field by field with null-safe checks. (NOEND, null) equals (NOEND, null), but
        // it does not equal (NOEND, "") because Objects.equals(null, "") is false.
        return Objects.equals(endsConfigKey, that.endsConfigKey) && Objects.equals(endsConfigValue, that.endsConfigValue);
    }

    @Override
    public int hashCode() {
        // Uses exactly the two fields equals compares, so equal pairs always give equal hashes.
        return Objects.hash(endsConfigKey, endsConfigValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(endsConfigKey);
        dest.writeString(endsConfigValue);
    }

    public static final Creator<SRTEndConfigurationData> CREATOR = new Creator<SRTEndConfigurationData>() {
        @Override
        public SRTEndConfigurationData createFromParcel(Parcel in) {
            return new SRTEndConfigurationData(in);
        }

        @Override
        public SRTEndConfigurationData[] newArray(int size) {
            return new SRTEndConfigurationData[size];
        }
    };
}
