package com.beltera.mcs.views.additionalalerts;

import com.beltera.mcs.views.additionalalerts.model.AdditionalAlertStatus;

/**
 * The additional alerts of a card, as the card screens ask for them: the listener that receives
 * the card's alert status.
 */
public final class AdditionalAlertsManager {

    private AdditionalAlertsManager() {
    }

    /**
     * Receives a card's additional alert status. The status is handed to onAlertStatus; a
     * listener written for onAlertStatusReceived gets it there (the same call under another name).
     */
    public interface AdditionalAlertListener {

        default void onAlertStatus(AdditionalAlertStatus status) {
            onAlertStatusReceived(status);
        }

        default void onAlertStatusReceived(AdditionalAlertStatus status) {
        }
    }
}
