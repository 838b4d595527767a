package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.R;

/**
 * Sets when a scheduled transfer ends; the choice comes in and goes back under "ENDCONFIGKEY". The fragment is taken from the layout.
 */
public class SRTCreateSubscriptionEndsConfigurationActivity extends SRTActivity {
    public SRTCreateSubscriptionEndsConfigurationActivity() {
        super(R.layout.srt_end_configuration_activity, R.id.fragment_srt_end_configuration);
    }
}
