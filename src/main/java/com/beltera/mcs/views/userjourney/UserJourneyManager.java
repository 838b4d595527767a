package com.beltera.mcs.views.userjourney;

import android.app.Activity;
import android.content.Intent;

/**
 * The first steps of a new user of the companion card app: on a fresh install the user is first
 * pointed to the parent (bank) app, where the card services are, in the companion-app prompt.
 */
public class UserJourneyManager {

    /** The request code of the companion-app prompt; its answer comes back to the home screen. */
    public static final int REQUEST_COMPANION_PROMPT = 1021;

    private final Activity activity;

    public UserJourneyManager(Activity activity) {
        this.activity = activity;
    }

    /** Starts the journey: the companion-app prompt opens over the home screen. */
    public void begin() {
        activity.startActivityForResult(new Intent(activity, CompanionAppDialogActivity.class),
                REQUEST_COMPANION_PROMPT);
    }
}
