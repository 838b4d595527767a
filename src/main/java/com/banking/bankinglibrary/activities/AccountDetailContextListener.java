/*
 * Bridges the context-available callback to AccountDetailActivityBase.inject(); the Context
 * argument is not read, and the flag inside inject() keeps repeat callbacks from injecting twice.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class AccountDetailContextListener implements OnContextAvailableListener {
    public final AccountDetailActivityBase activity;

    public AccountDetailContextListener(AccountDetailActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.inject();
    }
}
