/*
 * Hosts the add-recipient fragment and reports the outcome to its caller as a result code. A
 * success event from the event bus returns code 3 with the new recipient id; a failure event or
 * the back key returns code 2. The bus subscription lasts from onResume to onPause, so events
 * reach the activity only while it is in the foreground.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;

import events.IntraFIAddSuccessEvent;
import tracking.AnalyticsTracker;

public class AddIntraFIRecipientActivity extends IFSActivityController {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarHelper.setTitle(R.string.add_recipient_screen_title);
        setContentWithFragments(R.layout.add_intra_fi_recipient_activity, new int[] { R.id.fragment_add_recipient }, false);
        AnalyticsTracker.trackState(IfsAppState.TRANSFER_RECIPIENT_ADD);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onIntraFIAddSuccessEvent(IntraFIAddSuccessEvent event) {
        // Success tracks the added state and returns the recipient id under
        // ADD_INTRA_FI_RECIPIENT_ID_KEY with result code 3.
        if (event.success) {
            AnalyticsTracker.trackState(IfsAppState.TRANSFER_RECIPIENT_ADDED);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("ADD_INTRA_FI_RECIPIENT_ID_KEY", event.recipientId);
            setResult(3, resultIntent);
            finish();
        } else {
            Intent intent = new Intent();
            // A failed add returns code 2, the same code as backing out, so the caller cannot tell
            // the two apart.
            setResult(2, intent);
            finish();
        }

    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Fragments are told to stop before the activity finishes with code 2, and returning
            // true consumes the key.
            notifyFragmentsStop();
            Intent intent = new Intent();
            setResult(2, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        Utils.getBus().unregister(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Utils.getBus().register(this);
    }

    @Override
    public final boolean onActionItemSelected(int itemId) {
        if (android.R.id.home == itemId) {
            hideKeyboard();
        }
        return super.onActionItemSelected(itemId);
    }
}
