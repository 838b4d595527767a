/*
 * Shows the secure login add-channel step in one fragment, with back disabled and the header
 * logout item relabelled as start over. A fresh launch clears the number PhoneTextView keeps and
 * refreshes the field, while a recreated activity keeps it. Analytics are attached and the
 * add-new-number state is tracked on each resume, and the tracker is detached on pause.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.tab.components.PhoneTextView;
import com.banking.bankinglibrary.utils.Utils;

import tracking.AnalyticsTracker;

public class MFAAddChannelActivity extends MFAAddChannelActivityBase {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBarHelper.setBackEnabled(false);
        titleBarHelper.setHomeIcon(R.drawable.drawer_no_back_icon);
        titleBarHelper.setTitle(Utils.getString(R.string.mfa_secure_login));
        setContentWithFragments(R.layout.mfa_add_channel_activity, new int[] {
                R.id.fragment_mfaAddChannel}, false);

        View addDeviceView = this.findViewById(R.id.tfrAmntEditTxt);
        if (addDeviceView != null && addDeviceView instanceof PhoneTextView) {

            PhoneTextView addDeviceEditText = (PhoneTextView) addDeviceView;

            // Only a fresh start clears it. savedNumber is static, so the reset affects every
            // PhoneTextView, not just this field.
            if (savedInstanceState == null) {
                PhoneTextView.savedNumber = "";
                addDeviceEditText.refreshNumber();
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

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

        AnalyticsTracker.trackState(IfsAppState.MFA_ADD_NEW_NUMBER);
    }
}
