package events;

/** Posted when the user clears the merchant search. */
public class MerchantSearchClearEvent {
}
