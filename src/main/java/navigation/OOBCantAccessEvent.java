package navigation;

/**
 * Posted when the user says none of the offered out-of-band contacts can be reached.
 */
public class OOBCantAccessEvent {
}
