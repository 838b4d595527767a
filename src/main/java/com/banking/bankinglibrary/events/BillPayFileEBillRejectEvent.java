package com.banking.bankinglibrary.events;

/** The user cancelled filing the eBill (the confirmation dialog's negative button). Posted on the app's event bus. */
public class BillPayFileEBillRejectEvent {
}
