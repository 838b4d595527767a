package events;

/** Posted when adding a recipient at the same bank ended; on success it carries the new id. */
public class IntraFIAddSuccessEvent {
    public final boolean success;
    public final String recipientId;

    public IntraFIAddSuccessEvent(boolean success, String recipientId) {
        this.success = success;
        this.recipientId = recipientId;
    }
}
