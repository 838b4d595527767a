package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.R;

/**
 * Creates a scheduled transfer, or edits the one handed in under "EDIT_SUBSCRIPTION_KEY", with
 * its fragment taken from the layout.
 */
public class SRTEditSubscriptionActivity extends SRTActivity {
    public SRTEditSubscriptionActivity() {
        super(R.layout.srt_edit_subscription_activity, R.id.fragment_srt_edit);
    }
}
