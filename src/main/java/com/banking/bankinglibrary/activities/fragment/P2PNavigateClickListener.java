/*
 * Starts P2PActivity with an intent built from the fragment's stored application context, then
 * calls the fragment's finish.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.view.View;

import com.banking.bankinglibrary.activities.P2PActivity;

/**
 * Opens the P2P main screen and finishes the current fragment.
 */
public final class P2PNavigateClickListener implements View.OnClickListener {

    public final P2PSendMoneyDetailsFragment fragment;

    public P2PNavigateClickListener(P2PSendMoneyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        int pos = P2PSendMoneyDetailsFragment.DEFAULT;
        fragment.startActivity(new Intent(fragment.appContext, P2PActivity.class));
        fragment.finish();
    }
}
