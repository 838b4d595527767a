package com.banking.bankinglibrary.events;

import android.os.Parcel;

/**
 * Posted when the user cancels a dialog. The code tells the receiver which dialog it was (0 when
 * the dialog needs none). Dialogs keep it in their arguments until the button is pressed.
 */
public class DialogRejectionEvent extends DialogEvent {

    public DialogRejectionEvent() {
        this(0);
    }

    public DialogRejectionEvent(int code) {
        super(code);
    }

    protected DialogRejectionEvent(Parcel in) {
        this(in.readInt());
    }

    public static final Creator<DialogRejectionEvent> CREATOR = new Creator<DialogRejectionEvent>() {
        @Override
        public DialogRejectionEvent createFromParcel(Parcel in) {
            return new DialogRejectionEvent(in);
        }

        @Override
        public DialogRejectionEvent[] newArray(int size) {
            return new DialogRejectionEvent[size];
        }
    };
}
