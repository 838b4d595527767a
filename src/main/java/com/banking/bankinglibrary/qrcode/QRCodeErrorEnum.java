package com.banking.bankinglibrary.qrcode;

/**
 * Why the QR code reader stopped: the camera could not be opened or read, or the app lacks the
 * camera permission.
 */
public enum QRCodeErrorEnum {
    CAMERA_ERROR,
    PERMISSIONS_ERROR
}
