package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;

/**
 * The push alert settings, opened from the settings screen: the per-account push alerts and their
 * conditions.
 */
public class PushNotificationActivity extends PushNotificationLandingBaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithFragments(R.layout.push_notification_activity, new int[]{R.id.fragment_push_notification_settings}, false);
    }
}
