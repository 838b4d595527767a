/*
 * Adapts two stored objects to two callback interfaces. Alert status updates go to
 * CardDetailsBackActivity.handleAdditionalAlertStatus, and SDK results go to
 * CardAppSDK.onInAppNotificationResult. Each method casts the same two fields to different types,
 * so an instance only works for the callback whose types match what the constructor received.
 */
package com.beltera.mcs.sdk;

import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.push.model.InAppNotificationData;
import com.beltera.mcs.views.CardDetailsBackActivity;
import com.beltera.mcs.views.additionalalerts.AdditionalAlertsManager;
import com.beltera.mcs.views.additionalalerts.model.AdditionalAlertStatus;

/**
 * Serves both as the additional alert status listener of CardDetailsBackActivity
 * and as the in app notification result callback of CardAppSDK
 */
public final class AdditionalAlertCallback implements CardAppSDK.Callback, AdditionalAlertsManager.AdditionalAlertListener {


    /**
     * Cast to CardDetailsBackActivity in onAlertStatus and to CardAppSDK in onResult; card is
     * likewise cast to OndotCard or InAppNotificationData.
     */
    public final Object activity;
    public final Object card;

    public AdditionalAlertCallback(Object launchCardDetails, Object ondotCard) {
        this.activity = launchCardDetails;
        this.card = ondotCard;
    }

    @Override
    public final void onAlertStatus(AdditionalAlertStatus additionalAlertStatus) {
        CardDetailsBackActivity.handleAdditionalAlertStatus((CardDetailsBackActivity) activity, (OndotCard) card, additionalAlertStatus);
    }

    @Override
    public final void onResult(Object o) {
        CardAppSDK.onInAppNotificationResult((CardAppSDK) activity,
                (InAppNotificationData) card, (CardAppResult) o);
    }
}
