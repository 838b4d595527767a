/*
 * Click listener that opens TransferActivity from the transfer detail screen and then finishes
 * that screen.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.view.View;

import com.banking.bankinglibrary.activities.TransferActivity;

public final class TransferDetailNavListener implements View.OnClickListener {

    public final TransferDetailFragment fragment;

    public TransferDetailNavListener(TransferDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The intent is built from the fragment's appContext, and the screen is finished only
        // after the new activity has been started.
        fragment.startActivity(new Intent(fragment.appContext, TransferActivity.class));
        fragment.finish();
    }
}
