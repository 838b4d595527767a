package events;

/** Posted when the user starts scanning the ATM's QR code. */
public class BeginQRCodeScanEvent {
}
