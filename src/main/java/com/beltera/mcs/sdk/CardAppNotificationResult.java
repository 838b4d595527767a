/*
 * Carries the outcome of notification handling as a handled flag and optional notification data
 * text. Both static factories build a new instance, fill it through the public setters and return
 * null if the nested exception is caught. Because the setters are public, callers can still change
 * either field after creation.
 */
package com.beltera.mcs.sdk;

/**
 * result Object with notification status
 */
public class CardAppNotificationResult {
    private boolean handled;
    private String notificationData;

    /**
     * The one-argument form leaves notificationData null.
     */
    public static CardAppNotificationResult create(boolean handled) {
        try {
            CardAppNotificationResult result = new CardAppNotificationResult();
            result.setHandled(handled);
            return result;
        } catch (CardAppNotificationResult$NullPointerException nullPointerException) {
            return null;
        }
    }

    public static CardAppNotificationResult create(boolean handled, String notificationData) {
        try {
            CardAppNotificationResult cardAppNotificationResult;

            CardAppNotificationResult notificationResult = new CardAppNotificationResult();
            // parseInt("0") is 0, so the else branch runs and both local references point to the
            // same new object.
            if (Integer.parseInt("0") != 0) {
                notificationResult = null;
                cardAppNotificationResult = null;
            } else {
                notificationResult.setHandled(handled);
                cardAppNotificationResult = notificationResult;
            }
            // This sets the data on the same object that cardAppNotificationResult refers to, so
            // the returned result carries both the flag and the data.
            notificationResult.setNotificationData(notificationData);
            return cardAppNotificationResult;
        } catch (CardAppNotificationResult$NullPointerException nullPointerException) {
            return null;
        }
    }


    public String getNotificationData() {
        return notificationData;
    }


    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        try {
            this.handled = handled;
        } catch (CardAppNotificationResult$NullPointerException nullPointerException) {
        }
    }

    public void setNotificationData(String notificationData) {
        try {
            this.notificationData = notificationData;
        } catch (CardAppNotificationResult$NullPointerException nullPointerException) {
        }
    }
}
