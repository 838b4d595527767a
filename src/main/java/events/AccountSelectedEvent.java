package events;

/** Posted when the user picks the account to take the money from. */
public class AccountSelectedEvent {
    public final String accountId;

    public AccountSelectedEvent(String accountId) {
        this.accountId = accountId;
    }
}
