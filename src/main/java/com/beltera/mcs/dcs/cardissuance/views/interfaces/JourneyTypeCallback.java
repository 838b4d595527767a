/*
 * Drives a journey-type dialog: show and hide it on an Activity with a dismiss callback, attach
 * the Activity, and report the chosen content item. It does not extend BaseDcsView and declares
 * attachActivity itself.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import android.app.Activity;

import com.beltera.mcs.dcs.cardissuance.data.model.JourneyTypeResponse;

public interface JourneyTypeCallback {
    void showJourneyDialog(Activity activity, DismissCallback dismissCallback);
    void hideJourneyDialog(Activity activity, DismissCallback dismissCallback);
    void attachActivity(Activity activity);
    void onJourneySelected(Activity activity, JourneyTypeResponse.Content item);
}
