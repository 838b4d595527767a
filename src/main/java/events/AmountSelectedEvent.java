package events;

/** Posted when the user enters an amount; the amount is the text as entered. */
public class AmountSelectedEvent {
    public final String amount;

    public AmountSelectedEvent(String amount) {
        this.amount = amount;
    }
}
