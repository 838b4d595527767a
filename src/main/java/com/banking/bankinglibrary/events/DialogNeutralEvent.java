package com.banking.bankinglibrary.events;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Posted when the user picks the neutral (third) button of a dialog. The code tells the receiver
 * which dialog it was. Dialogs keep it in their arguments until the button is pressed.
 */
public class DialogNeutralEvent implements Parcelable {

    public final int code;

    public DialogNeutralEvent(int code) {
        this.code = code;
    }

    protected DialogNeutralEvent(Parcel in) {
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

    public static final Creator<DialogNeutralEvent> CREATOR = new Creator<DialogNeutralEvent>() {
        @Override
        public DialogNeutralEvent createFromParcel(Parcel in) {
            return new DialogNeutralEvent(in);
        }

        @Override
        public DialogNeutralEvent[] newArray(int size) {
            return new DialogNeutralEvent[size];
        }
    };
}
