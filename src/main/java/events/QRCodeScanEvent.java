package events;

/** Posted when the scanner has read an ATM's QR code. */
public class QRCodeScanEvent {
    public final String interactionId;
    public final String atmId;

    public QRCodeScanEvent(String interactionId, String atmId) {
        this.interactionId = interactionId;
        this.atmId = atmId;
    }
}
