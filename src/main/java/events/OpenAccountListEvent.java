package events;

/** Posted when the user asks for the list of accounts to choose from. */
public class OpenAccountListEvent {
}
