/*
 * Shows the secure login confirm-id step in one fragment, with back disabled and the no-back home
 * icon. The header logout item is relabelled as start over before the menu is formatted. On each
 * resume, analytics are attached and the number-on-file state is tracked; pausing detaches the
 * tracker.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.utils.Utils;

import tracking.AnalyticsTracker;

public class MFAConfirmIdActivity extends MfaConfirmIdBaseActivity {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBarHelper.setBackEnabled(false);
        titleBarHelper.setHomeIcon(R.drawable.drawer_no_back_icon);
        titleBarHelper.setTitle(Utils.getString(R.string.mfa_secure_login));
        setContentWithFragments(R.layout.mfa_confirm_id_activity, new int[] {
                R.id.fragment_mfaConfirmId}, false);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The relabel runs after the base class builds the menu and before Utils.formatMenu, and
        // returning true keeps the menu shown.
        MenuItem login_button = menu.findItem(R.id.app_header_logout);
        login_button.setTitle(getString(R.string.mfa_start_over));

        Utils.formatMenu(menu);

        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        AnalyticsTracker.detach();
    }

    @Override
    public final void onResume() {
        super.onResume();

        AnalyticsTracker.attach(this);

        AnalyticsTracker.trackState(IfsAppState.MFA_NUMBER_ON_FILE);
    }


}
