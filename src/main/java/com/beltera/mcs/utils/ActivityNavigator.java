package com.beltera.mcs.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen for a result on behalf of a card screen; the result comes back to the calling
 * activity's {@code onActivityResult}, which the card screens hand on to {@code onReceiveActivityResult}
 * (or, for {@link #launch}, through the activity-result API that the screen registered).
 */
public class ActivityNavigator extends ActivityResultHelper {

    public void startForResult(Intent intent, int requestCode, Activity caller) {
        caller.startActivityForResult(intent, requestCode);
    }

    /** Lets the user pick the app that handles the intent (sharing, e-mail). */
    public void startChooser(Intent intent, int requestCode, Activity caller) {
        caller.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }
}
