package com.banking.bankinglibrary.events;

/**
 * Posted when the user confirms a dialog. The code tells the receiver which dialog or button it
 * was; it reads the same under each of its names.
 */
public class DialogConfirmationEvent {

    public final int id;
    public final int code;
    public final int eventType;

    public DialogConfirmationEvent() {
        this(0);
    }

    public DialogConfirmationEvent(int code) {
        this.id = code;
        this.code = code;
        this.eventType = code;
    }
}
