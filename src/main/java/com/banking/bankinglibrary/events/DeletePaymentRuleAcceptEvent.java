package com.banking.bankinglibrary.events;

/** The user confirmed deleting an automatic payment rule (the confirmation dialog's positive button). Posted on the app's event bus. */
public class DeletePaymentRuleAcceptEvent {
}
