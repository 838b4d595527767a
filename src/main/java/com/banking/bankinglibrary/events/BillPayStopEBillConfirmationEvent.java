package com.banking.bankinglibrary.events;

/** The user confirmed stopping the payee's eBills (the confirmation dialog's positive button). Posted on the app's event bus. */
public class BillPayStopEBillConfirmationEvent {
}
