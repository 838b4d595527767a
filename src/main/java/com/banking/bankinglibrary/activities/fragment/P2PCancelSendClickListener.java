/*
 * Cancel button on the P2P send confirmation dialog: it logs the cancel analytics event, dismisses
 * the dialog and clears the fragment's sending flag.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.view.View;

import com.banking.bankinglibrary.analytics.IfsAppState;

import tracking.AnalyticsTracker;

public final class P2PCancelSendClickListener implements View.OnClickListener {
    public final P2PSendMoneyFragment fragment;
    public final Dialog dialog;

    public P2PCancelSendClickListener(P2PSendMoneyFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.track(IfsAppState.TRACK_POPMONEY_SEND_MONEY_CONFIRM_SCREEN_CANCEL);
        dialog.dismiss();
        // Reset after the dismiss, the same as in the confirm handler, which also clears it
        // whether or not a payment went ahead.
        fragment.sending = false;
    }
}
