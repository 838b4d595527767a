package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import android.content.Intent;

/**
 * A DCS screen that takes part in the journey dialogs (see CardIssuanceManager.showJourneyDialog /
 * hideJourneyDialog) and hears the results of the screens it starts.
 */
public interface DcsJourneyListener extends DismissCallback {

    default void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
