package com.banking.bankinglibrary.events;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Posted when the user confirms a dialog. The code tells the receiver which dialog or button it
 * was; it reads the same under each of its names. Dialogs keep it in their arguments until the
 * button is pressed.
 */
public class DialogConfirmationEvent implements Parcelable {

    public final int id;
    public final int code;
    public final int eventType;
    public final int type;

    public DialogConfirmationEvent() {
        this(0);
    }

    public DialogConfirmationEvent(int code) {
        this.id = code;
        this.code = code;
        this.eventType = code;
        this.type = code;
    }

    protected DialogConfirmationEvent(Parcel in) {
        this(in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
    }

    public static final Creator<DialogConfirmationEvent> CREATOR = new Creator<DialogConfirmationEvent>() {
        @Override
        public DialogConfirmationEvent createFromParcel(Parcel in) {
            return new DialogConfirmationEvent(in);
        }

        @Override
        public DialogConfirmationEvent[] newArray(int size) {
            return new DialogConfirmationEvent[size];
        }
    };
}
