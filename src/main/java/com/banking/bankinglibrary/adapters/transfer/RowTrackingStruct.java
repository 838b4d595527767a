package com.banking.bankinglibrary.adapters.transfer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Names one row of a transfer sheet by its type, id and label, so that the row can be found again
 * in a rebuilt list, also after the screen was recreated.
 */
public final class RowTrackingStruct implements Parcelable {

    public final int type;
    public final String id;
    public final String label;

    public RowTrackingStruct(int type, String id, String label) {
        this.type = type;
        this.id = id;
        this.label = label;
    }

    private RowTrackingStruct(Parcel in) {
        this(in.readInt(), in.readString(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(id);
        dest.writeString(label);
    }

    public static final Creator<RowTrackingStruct> CREATOR = new Creator<RowTrackingStruct>() {
        @Override
        public RowTrackingStruct createFromParcel(Parcel in) {
            return new RowTrackingStruct(in);
        }

        @Override
        public RowTrackingStruct[] newArray(int size) {
            return new RowTrackingStruct[size];
        }
    };
}
