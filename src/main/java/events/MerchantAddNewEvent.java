package events;

/** Posted when the user chooses to add a payee that the merchant search did not find. */
public class MerchantAddNewEvent {
}
