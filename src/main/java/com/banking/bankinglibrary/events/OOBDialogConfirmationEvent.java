package com.banking.bankinglibrary.events;

/**
 * Posted when the user confirms a dialog of the out-of-band verification; the type (also read as
 * action) tells which.
 */
public class OOBDialogConfirmationEvent {

    public final int type;
    public final int action;

    public OOBDialogConfirmationEvent(int type) {
        this.type = type;
        this.action = type;
    }
}
