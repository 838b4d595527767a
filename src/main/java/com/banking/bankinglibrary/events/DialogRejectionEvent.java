package com.banking.bankinglibrary.events;

/**
 * Posted when the user cancels a dialog.
 */
public class DialogRejectionEvent {
}
