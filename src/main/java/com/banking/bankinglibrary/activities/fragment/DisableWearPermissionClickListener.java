/*
 * Dialog button handler for the quick balance settings screen that asks the fragment to start
 * sign-in and then stores false under the isWearPermissionEnabled preference.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import app.banking.helpers.PrefsStore;

public final class DisableWearPermissionClickListener implements DialogInterface.OnClickListener {
    public final QuickBalanceSettingsFragment fragment;

    public DisableWearPermissionClickListener(QuickBalanceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog,
                                 final int which) {
        final QuickBalanceSettingsFragment fragment = this.fragment;
        QuickBalanceSettingsFragment.requestSignIn(fragment);
        // Written on every click, whichever button was pressed, and after requestSignIn has
        // returned.
        PrefsStore.putBoolean("isWearPermissionEnabled", false);
    }
}
