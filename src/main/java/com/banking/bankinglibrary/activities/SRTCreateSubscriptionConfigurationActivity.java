package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.R;

/**
 * Sets how often a scheduled transfer repeats and when it starts; the schedule comes in and goes back under "CONFIGKEY". The fragment is taken from the layout.
 */
public class SRTCreateSubscriptionConfigurationActivity extends SRTActivity {
    public SRTCreateSubscriptionConfigurationActivity() {
        super(R.layout.srt_configuration_activity, R.id.fragment_srt_configuration);
    }
}
