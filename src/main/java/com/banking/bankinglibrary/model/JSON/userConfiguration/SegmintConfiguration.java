package com.banking.bankinglibrary.model.JSON.userConfiguration;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's "segmint" offers: whether they are on, and the offer zone of the accounts page (its
 * id and how many offers it shows at most).
 */
public class SegmintConfiguration {

    /** One offer zone: its id and the most offers it shows (null for the server's limit). */
    public static class SegmintZoneConfig implements Parcelable {
        public String zoneId;
        public Integer maxCount;

        public SegmintZoneConfig() {
        }

        protected SegmintZoneConfig(Parcel in) {
            zoneId = in.readString();
            maxCount = in.readByte() == 0 ? null : in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(zoneId);
            if (maxCount == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(maxCount);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SegmintZoneConfig> CREATOR = new Creator<SegmintZoneConfig>() {
            @Override
            public SegmintZoneConfig createFromParcel(Parcel in) {
                return new SegmintZoneConfig(in);
            }

            @Override
            public SegmintZoneConfig[] newArray(int size) {
                return new SegmintZoneConfig[size];
            }
        };
    }

    public boolean enabled;

    /** The zone of the accounts page; null when the page shows the bank's own promotions. */
    public SegmintZoneConfig accountsPageMap;
}
