package events;

/** Posted when the accounts must be loaded again; screens over the accounts close on it. */
public class AccountsRefreshEvent {
}
