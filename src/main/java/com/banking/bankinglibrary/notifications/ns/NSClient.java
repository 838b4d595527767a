package com.banking.bankinglibrary.notifications.ns;

import android.text.TextUtils;

import app.fcm.FcmHelper;

/**
 * The device's push destination as the notification service holds it: the destination id that was
 * registered for the device's push token (kept by FcmHelper).
 */
public final class NSClient {

    /** The push destination of this id registered with this token, or null when there is none. */
    public Destination findDestination(String destinationId, String token) {
        if (TextUtils.isEmpty(destinationId) || TextUtils.isEmpty(token) || !FcmHelper.hasDestination()
                || !destinationId.equals(FcmHelper.getDestinationId()) || !FcmHelper.isDestinationCurrent()
                || !token.equals(FcmHelper.getStoredToken())) {
            return null;
        }
        return new Destination(Destination.Protocol.PUSH, destinationId, token);
    }

    /** Deletes the device's destination of this id; false when the device has no such destination. */
    public boolean deleteDestination(String destinationId) {
        if (TextUtils.isEmpty(destinationId) || !destinationId.equals(FcmHelper.getDestinationId())) {
            return false;
        }
        FcmHelper.clearUserFCMDestinationId();
        return true;
    }
}
