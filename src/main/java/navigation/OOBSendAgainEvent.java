package navigation;

/**
 * Posted when the user asks for the out-of-band code again: by text (isText) or by voice call,
 * and whether the previous text was rejected.
 */
public class OOBSendAgainEvent {

    public final boolean isText;
    public final boolean isInvalidText;

    public OOBSendAgainEvent(boolean isText, boolean isInvalidText) {
        this.isText = isText;
        this.isInvalidText = isInvalidText;
    }
}
