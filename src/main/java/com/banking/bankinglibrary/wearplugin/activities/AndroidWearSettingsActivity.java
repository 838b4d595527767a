/*
 * Hosts the Android Wear settings fragment and, when it is started with a Google Play services
 * error code, shows the matching Play services error dialog. The intentHandled flag stops that
 * dialog from showing again once it has been resolved or cancelled, and it is kept across activity
 * recreation through the saved instance state. Each time the activity pauses it registers itself
 * with the shared SessionTimer as the timeout listener and resets that timer.
 */
package com.banking.bankinglibrary.wearplugin.activities;

import app.banking.helpers.SessionTimer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.google.android.gms.common.GoogleApiAvailability;

import events.AppSession;

/**
 * This activity is used to manage Android Wear App
 */
public class AndroidWearSettingsActivity extends IFSActivityController {

    // request code for the Google Play services error dialog
    private static final int GOOGLE_PLAY_ENABLED_REQUEST_CODE = 1001;
    
    // flag used for handling intent to check if google play services is available
    public boolean intentHandled;
    /**
     * Shared SessionTimer singleton; onPause hands it this activity as the timeout listener.
     */
    public final SessionTimer wearHelper = SessionTimer.getInstance();

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for the error dialog's request code means the Play services prompt has been
        // dealt with. Marking it handled stops onResume from opening the dialog again when the
        // activity returns to the foreground.
        if (requestCode == GOOGLE_PLAY_ENABLED_REQUEST_CODE) {
            intentHandled = true;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setTitle(R.string.android_wear_text);
        setContentWithFragments(R.layout.activity_android_wear_settings, new int[] {R.id.fragment_settings}, false);
        // Starts false for a fresh launch. The value saved by onSaveInstanceState then overrides
        // it, so a rotation after the dialog was resolved does not show it again.
        intentHandled = false;
        if (null != savedInstanceState) {
            intentHandled = savedInstanceState.getBoolean("LOCAL_INTENT_HANDLED_KEY");
        }
        actionBarWrapper.setHomeEnabled(true);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The menu resource id comes from the action bar wrapper rather than a fixed resource.
        getMenuInflater().inflate(actionBarWrapper.menuResId, menu);

        AppSession session = AppSession.getInstance();
        if (!session.loggedIn) {
            //set logout visibility to INVISIBLE when user is NOT logged in
            setLogoutVisibility(View.INVISIBLE);
        } else {
            //set logout visibility to VISIBLE when user is logged in
            setLogoutVisibility(View.VISIBLE);
        }

        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        SessionTimer helper = this.wearHelper;
        // The listener is assigned before the resets, so each pause points the timer back at this
        // activity and restarts its elapsed count and timer.
        helper.timeoutListener = this;
        helper.resetElapsed();
        helper.resetTimer();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // The dialog is offered only when the launching intent carries the error extra and the
        // flag is still false. Because this check runs on every resume, the flag is what keeps the
        // dialog from coming back.
        if (null != intent && !intentHandled && intent.hasExtra("GOOGLE_PLAY_ERROR_CODE_KEY")) {
            int errorCode = intent.getIntExtra("GOOGLE_PLAY_ERROR_CODE_KEY", -1);
            // -1 is the default for a missing or unreadable extra, so that case shows nothing.
            if (-1 != errorCode) {
                // The request code routes a completed prompt to onActivityResult. The cancel
                // listener covers dismissal by back press, so both exits set intentHandled.
                Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(this, errorCode, GOOGLE_PLAY_ENABLED_REQUEST_CODE, new DialogCancelListener());
                errorDialog.show();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        outState.putBoolean("LOCAL_INTENT_HANDLED_KEY", intentHandled);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Cancel callback for the Play services dialog; it marks the outer activity's intent as
     * handled.
     */
    public final class DialogCancelListener implements DialogInterface.OnCancelListener {
        public final AndroidWearSettingsActivity activity = AndroidWearSettingsActivity.this;

        @Override
        public final void onCancel(DialogInterface dialog) {
            AndroidWearSettingsActivity activity = this.activity;
            if (null != activity) {
                activity.intentHandled = true;
            }
        }
    }
}
