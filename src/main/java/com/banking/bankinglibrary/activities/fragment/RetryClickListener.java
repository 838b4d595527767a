/*
 * Dialog button listener that closes the fragment's dialog and reruns the action behind its retry
 * button.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class RetryClickListener implements DialogInterface.OnClickListener {

    public final RetryableFragment fragment;

    public RetryClickListener(RetryableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.dismissDialog();
        // Simulating a click reuses whatever handler the retry button already has.
        fragment.retryButton.performClick();
    }
}
