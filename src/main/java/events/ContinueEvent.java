package events;

/** Posted when the user continues from the cash withdrawal form to the QR code setup. */
public class ContinueEvent {
}
