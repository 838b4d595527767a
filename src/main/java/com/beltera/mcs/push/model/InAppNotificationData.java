package com.beltera.mcs.push.model;

import com.beltera.mcs.sdk.CardAppNotificationData;

/**
 * A card push that arrives while the host app is in front: it is shown as a dialog, and its
 * buttons decide whether the card app opens on it.
 */
public class InAppNotificationData {

    private final CardAppNotificationData notificationData;

    public InAppNotificationData(CardAppNotificationData notificationData) {
        this.notificationData = notificationData;
    }

    public CardAppNotificationData getNotificationData() {
        return notificationData;
    }
}
