/*
 * Shows the password-reset fragment with the up arrow disabled and the home indicator replaced by
 * drawer_no_back_icon. The logout item stays visible but is relabelled with the mfa_start_over
 * string. Tracking runs only between onResume and onPause, and each resume records the
 * password-reset state.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;

import tracking.AnalyticsTracker;

/**
 * This Activity is used in flows where the user must reset their password, which is a fragment.
 */
public class PasswordResetActivity extends IFSActivityController
{
    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        actionBarWrapper.setTitle(R.string.change_password_title);
        setContentWithFragments(R.layout.password_reset_activity, new int[]{R.id.fragment_password_reset}, false);
        actionBarWrapper.setDisplayHomeAsUpEnabled(false);
        actionBarWrapper.setHomeAsUpIndicator(R.drawable.drawer_no_back_icon);
        setLogoutVisibility(View.VISIBLE);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        // findItem returns null if super has not added an item with id app_header_logout, so this
        // line relies on the base menu containing it. Returning true keeps the menu shown.
        menu.findItem(R.id.app_header_logout).setTitle(getString(R.string.mfa_start_over));
        return true;
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        AnalyticsTracker.stopTracking();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        AnalyticsTracker.startTracking(this);
        AnalyticsTracker.trackState(IfsAppState.TRACK_PASSWORD_RESET);
    }
}
