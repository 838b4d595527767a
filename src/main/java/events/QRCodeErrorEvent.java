package events;

import com.banking.bankinglibrary.qrcode.QRCodeErrorEnum;

/** Posted when the camera or the QR code reader fails; cause is the exception it failed with. */
public class QRCodeErrorEvent {
    public final QRCodeErrorEnum error;
    public final Throwable cause;

    public QRCodeErrorEvent(QRCodeErrorEnum error, Throwable cause) {
        this.error = error;
        this.cause = cause;
    }
}
