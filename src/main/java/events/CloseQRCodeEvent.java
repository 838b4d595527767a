package events;

/** Posted when the user closes the QR code scanner. */
public class CloseQRCodeEvent {
}
