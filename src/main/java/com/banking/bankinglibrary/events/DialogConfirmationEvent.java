package com.banking.bankinglibrary.events;

import android.os.Parcel;

/**
 * Posted when the user confirms a dialog. The code tells the receiver which dialog or button it
 * was; it reads the same under each of its names. Dialogs keep it in their arguments until the
 * button is pressed.
 */
public class DialogConfirmationEvent extends DialogEvent {

    public final int id;
    public final int eventType;
    public final int type;

    public DialogConfirmationEvent() {
        this(0);
    }

    public DialogConfirmationEvent(int code) {
        super(code);
        this.id = code;
        this.eventType = code;
        this.type = code;
    }

    protected DialogConfirmationEvent(Parcel in) {
        this(in.readInt());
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
