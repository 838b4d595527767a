package events;

/** Posted when the user picks a payment of the payee history; its id opens the details. */
public class PayeeSelectedEvent {
    public final String payeeId;

    public PayeeSelectedEvent(String payeeId) {
        this.payeeId = payeeId;
    }
}
