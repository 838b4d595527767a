package events;

/** Posted when the user selects the accounts item of the navigation while it is already shown. */
public class AccountItemReselectedEvent {
}
