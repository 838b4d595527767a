package com.banking.bankinglibrary.events;

/**
 * Posted when the dialog about a deep link that can't be opened is closed.
 */
public class DeeplinkDialogEvent {
}
