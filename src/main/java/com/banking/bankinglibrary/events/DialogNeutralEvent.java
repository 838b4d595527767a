package com.banking.bankinglibrary.events;

import android.os.Parcel;

/**
 * Posted when the user picks the neutral (third) button of a dialog. The code tells the receiver
 * which dialog it was. Dialogs keep it in their arguments until the button is pressed.
 */
public class DialogNeutralEvent extends DialogEvent {

    public DialogNeutralEvent(int code) {
        super(code);
    }

    protected DialogNeutralEvent(Parcel in) {
        this(in.readInt());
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
