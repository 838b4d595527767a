/*
 * Passes the clicked view along unchanged, so onMCWSave receives the actual save button; the
 * listener keeps no state beyond the fragment reference.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

/**
 * Save button listener for MCWFragment; delegates to MCWFragment.onMCWSave().
 */
public final class MCWSaveClickListener implements View.OnClickListener {

    public final MCWFragment fragment;

    public MCWSaveClickListener(MCWFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onMCWSave(view);
    }
}
