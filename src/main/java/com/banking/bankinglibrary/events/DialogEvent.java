package com.banking.bankinglibrary.events;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the dialog button events share: the code that tells the receiver which dialog or button it
 * was, kept in a parcel. Nothing subscribes to this type itself: the bus hands each subclass to
 * the subscribers of its own type.
 */
public abstract class DialogEvent implements Parcelable {

    public final int code;

    protected DialogEvent(int code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
    }
}
