/*
 * Hosts the QR scanner screen and returns the outcome to its caller through setResult. A scan
 * returns RESULT_OK with the interaction and ATM ids, unless it repeats the last stored
 * interaction id. Reader errors, scanner timeouts and repeat scans all return code 11, each with
 * its own extra. A close request returns RESULT_CANCELED. Bus events arrive only between onResume
 * and onPause, the screen stays on while scanning, and the dialog-open flag survives recreation
 * through the saved state.
 */
package com.banking.bankinglibrary.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import events.QRCodeScanEvent;
import events.QRCodeErrorEvent;
import events.CloseQRCodeEvent;
import events.QRCodeScannerTimeoutEvent;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.utils.Utils;
import org.greenrobot.eventbus.Subscribe;
import app.banking.helpers.PreferenceStore;
import app.banking.helpers.PrefsStore;
import tracking.AnalyticsTracker;

public class MCWQRCodeCaptureActivity extends IFSActivityController {

    /**
     * Saved under LOCAL_DIALOG_OPEN so a recreated activity knows whether a dialog was showing.
     */
    public boolean isDialogOpen;
    public boolean isBusRegistered;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBarWrapper.setTitle(R.string.mcw_qrcode_capture_screen_title);

        actionBarWrapper.setMenuVisible(false);
        setLogoutVisibility(View.VISIBLE);

        // Reset before the saved state is read, so a fresh start always begins with no dialog
        // open.
        isDialogOpen = false;
        isBusRegistered = false;

        if (null != savedInstanceState) {
            isDialogOpen = savedInstanceState.getBoolean("LOCAL_DIALOG_OPEN");
        }

        // Keeps the display awake while the camera waits for a code.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentWithFragments(R.layout.mcw_qrcode_capture_activity, new int[]{R.id.fragment_qrcode_reader}, false);

        AnalyticsTracker.attach(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("LOCAL_DIALOG_OPEN", isDialogOpen);
    }

    @Subscribe
    public void onHandleDecodeEvent(QRCodeScanEvent event) {
        // Vibrate for 200 milliseconds
        Context context = Utils.appContext;
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(200);

        String lastInteractionId = PrefsStore.getString("LastUsedInteractionId");
        // A null stored id, as before any successful scan, never counts as a repeat. Example:
        // stored id "A" and scanned id "A" gives a repeat; scanned id "B" gives success.
        boolean isDoubleScan = lastInteractionId != null && lastInteractionId.equals(event.interactionId);

        if(isDoubleScan) {
            Intent returnData = new Intent();
            returnData.putExtra("DOUBLE_SCAN_ERROR_EVENT", Boolean.TRUE);

            // Code 11 is shared by every error result; the caller tells them apart by the extra
            // set.
            setResult(11, returnData);
            finish();
        } else {
            // The id is stored only for a successful scan, so scanning that same code next is
            // reported as a repeat.
            PrefsStore.putString("LastUsedInteractionId", event.interactionId);

            Intent returnData = new Intent();
            returnData.putExtra("interactionId", event.interactionId);
            returnData.putExtra("atmId", event.atmId);

            setResult(Activity.RESULT_OK, returnData);
            finish();
        }
    }

    @Subscribe
    public void onQRCodeReaderErrorEvent(QRCodeErrorEvent event) {

        Intent returnData = new Intent();
        // The error is passed as its enum name so it fits in the intent.
        returnData.putExtra("LOCAL_READER_ERROR_EVENT", event.error.name());

        setResult(11, returnData);
        finish();
    }

    @Subscribe
    public void onQRCodeScannerTimeoutEvent(QRCodeScannerTimeoutEvent event) {
        Intent returnData = new Intent();
        returnData.putExtra("LOCAL_TIMEOUT_EVENT", true);

        setResult(11, returnData);
        finish();
    }

    @Subscribe
    public void onQRCodeScannerCloseEvent(CloseQRCodeEvent event) {
        // No data is attached; the caller only gets the cancelled code.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Subscribe
    public void onDialogConfirmationEvent(DialogConfirmationEvent event) {
        // Clearing the flag first means a saved state no longer reports a dialog.
        isDialogOpen = false;

        // Once the dialog is confirmed, finish the scan activity
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!isBusRegistered) {
            Utils.getBus().register(this);
            isBusRegistered = true;
        }
    }

    @Override
    public final void onPause() {
        // Unregistering before super.onPause stops scan events from reaching the screen while it
        // pauses.
        if (isBusRegistered) {
            isBusRegistered = false;
            Utils.getBus()
                    .unregister(this);
        }

        AnalyticsTracker.detach();

        super.onPause();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back goes to the QR setup screen instead of the previous screen and sets no result.
            // Returning true consumes the key.
            startActivity(new Intent(this, MCWQRSetupActivity.class));
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
