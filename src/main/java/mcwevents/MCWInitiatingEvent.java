package mcwevents;

/** Posted by the mobile cash service when a withdrawal is starting the withdrawal at the ATM. */
public class MCWInitiatingEvent {
}
