package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.R;

/**
 * Step of MFA secure login where a first-time user picks or changes the number to be reached on.
 */
public class MFAUpdateChannelActivity extends MFAStepActivity {
    public MFAUpdateChannelActivity() {
        super(R.layout.mfa_update_channel_activity, R.id.fragment_mfaUpdateChannel);
    }
}
