package mcwevents;

/** Posted by the mobile cash service when a withdrawal is signing in to the ATM service. */
public class MCWAuthenticatingEvent {
}
