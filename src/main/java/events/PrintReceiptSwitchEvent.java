package events;

/** Posted when the user switches the ATM receipt on or off. */
public class PrintReceiptSwitchEvent {
    public final boolean enabled;

    public PrintReceiptSwitchEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
