package com.banking.bankinglibrary.events;

/** The user confirmed filing the eBill as paid elsewhere (the confirmation dialog's positive button). Posted on the app's event bus. */
public class BillPayFileEBillConfirmationEvent {
}
