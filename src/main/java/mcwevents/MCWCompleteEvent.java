package mcwevents;

/** Posted by the mobile cash service when a withdrawal is done: the money waits at the ATM. */
public class MCWCompleteEvent {
}
