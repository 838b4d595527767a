package com.banking.bankinglibrary.events;

/** The user kept the payee's eBills (the confirmation dialog's negative button). Posted on the app's event bus. */
public class BillPayStopEBillRejectEvent {
}
